/*
 * Groups one queue row's title, artist and remove views with the CurrentQueueAdapter given at
 * construction.
 */
package com.prisario.music.menu;

import android.view.View;
import android.widget.TextView;

final class QueueViewHolder {
	final CurrentQueueAdapter adapter;
	TextView title;
	TextView artist;
	View remove;

	QueueViewHolder(CurrentQueueAdapter adapter) {
		this.adapter = adapter;
	}
}
