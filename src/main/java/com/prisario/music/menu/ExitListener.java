/*
 * When OK is pressed in the exit dialog, stops the music service and then finishes the popup
 * menu's activity.
 */
package com.prisario.music.menu;

import android.content.DialogInterface;
import android.content.Intent;

import com.prisario.music.service.MusicPlayService;

final class ExitListener implements DialogInterface.OnClickListener {
	final MorePopupMenu menu;

	ExitListener(MorePopupMenu menu) {
		this.menu = menu;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		menu.activity.stopService(new Intent(menu.activity, MusicPlayService.class));
		menu.activity.finish();
	}
}
