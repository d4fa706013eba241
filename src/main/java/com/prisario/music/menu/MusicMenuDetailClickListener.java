/*
 * Closes the song menu, then opens the detail dialog for the same song using the menu's fragment
 * manager.
 */
package com.prisario.music.menu;

import android.view.View;

final class MusicMenuDetailClickListener implements View.OnClickListener {
	final MusicMenuFragment owner;

	MusicMenuDetailClickListener(MusicMenuFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View view) {
		owner.dismiss();
		SongDetailDialog.newInstance(owner.music).show(owner.getFragmentManager(), null);
	}
}
