/*
 * Shows a song's title, artist, album, genre and path in an alert dialog with a single OK button.
 * newInstance puts the Music into the fragment's arguments under "music", and onCreateDialog reads
 * it back from there. The fragment must therefore be built through newInstance, because
 * onCreateDialog expects that argument to be present.
 */
package com.prisario.music.menu;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;

import com.prisario.music.activity.base.BaseFragment;
import com.prisario.music.entity.Music;

import samsung.music.player.newpro.appshouse.R;

public final class SongDetailDialog extends BaseFragment {

	public static SongDetailDialog newInstance(Music music) {
		SongDetailDialog songDetailDialog = new SongDetailDialog();
		Bundle bundle = new Bundle();
		bundle.putSerializable("music", music);
		songDetailDialog.setArguments(bundle);
		return songDetailDialog;
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		// The song comes back from the arguments rather than a field, so it is still there after
		// the fragment is recreated.
		Music music = (Music) getArguments().getSerializable("music");
		// The OK button has a null listener, so tapping it only closes the dialog.
		return new AlertDialog.Builder(activity).setTitle(R.string.dlg_song_detail)
				.setMessage(getString(R.string.song_detail, music.getTitle(), music.getArtist(), music.getAlbum(), music.getGenre(), music.getPath()))
				.setPositiveButton(android.R.string.ok, null).create();
	}
}
