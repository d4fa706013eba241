/*
 * Click handler for one queue row's remove control. It asks the play service to drop that song,
 * using the adapter owner's activity as context.
 */
package com.prisario.music.menu;

import android.view.View;

import com.prisario.music.entity.Music;
import com.prisario.music.service.MusicPlayService;

final class CurrentQueueRemoveListener implements View.OnClickListener {
	final CurrentQueueAdapter adapter;
	final Music music;

	CurrentQueueRemoveListener(CurrentQueueAdapter adapter, Music music) {
		this.adapter = adapter;
		this.music = music;
	}

	@Override
	public void onClick(View view) {
		MusicPlayService.remove(adapter.owner.activity, music);
	}
}
