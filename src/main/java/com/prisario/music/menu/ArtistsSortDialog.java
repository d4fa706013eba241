/*
 * The same sort dialog, storing its choice under "sort-4".
 */
package com.prisario.music.menu;

import android.app.Activity;

public final class ArtistsSortDialog extends AlbumsSortDialog {

	public ArtistsSortDialog(Activity activity) {
		super(activity, -4);
	}
}
