/*
 * Adds one song or a whole set to a chosen playlist. The list shows "new playlist" first, followed
 * by every stored playlist. Each factory stores its value under "music" or "set" and leaves the
 * other null. The first row opens PlaylistEditFragment in mode 3 with both values. Any other row
 * adds directly, shows a toast saying whether anything was added, and notifies data changes.
 */
package com.prisario.music.menu;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import com.prisario.music.activity.base.BaseFragment;
import com.prisario.music.entity.Music;
import com.prisario.music.entity.MusicSet;
import com.prisario.music.model.db.MusicDatabase;
import com.prisario.music.service.MusicPlayService;
import com.lb.library.ToastUtil;

import samsung.music.player.newpro.appshouse.R;

import java.util.ArrayList;

public final class AddToPlaylistDialog extends BaseFragment implements DialogInterface.OnClickListener {
	private ArrayList<MusicSet> playlists;

	public static AddToPlaylistDialog newInstance(Music music) {
		return newInstance(null, music);
	}

	public static AddToPlaylistDialog newInstance(MusicSet musicSet) {
		return newInstance(musicSet, null);
	}

	private static AddToPlaylistDialog newInstance(MusicSet musicSet, Music music) {
		AddToPlaylistDialog addToPlaylistDialog = new AddToPlaylistDialog();
		Bundle bundle = new Bundle();
		bundle.putSerializable("set", musicSet);
		bundle.putSerializable("music", music);
		addToPlaylistDialog.setArguments(bundle);
		return addToPlaylistDialog;
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		// onClick indexes the playlists loaded here, one row behind the list because of the
		// leading new-playlist entry.
		playlists = MusicDatabase.getInstance().getPlaylists();
		String[] names = new String[playlists.size() + 1];
		names[0] = getString(R.string.new_playlist);
		for (int i = 0; i < playlists.size(); i++) {
			names[i + 1] = playlists.get(i).getName();
		}
		return new AlertDialog.Builder(activity).setTitle(R.string.add_to).setItems(names, this).create();
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		MusicSet musicSet = (MusicSet) getArguments().getSerializable("set");
		Music music = (Music) getArguments().getSerializable("music");
		if (which == 0) {
			PlaylistEditFragment.newInstance(musicSet, music, 3).show(getFragmentManager(), null);
			return;
		}
		// For example, row 2 maps to playlists index 1. When a song is present, it is added
		// instead of the set.
		MusicSet playlist = playlists.get(which - 1);
		boolean added = music != null ? MusicDatabase.getInstance().addToPlaylist(music.getId(), playlist.getId())
				: MusicDatabase.getInstance().addToPlaylist(musicSet, playlist);
		ToastUtil.show(activity, added ? R.string.set_fav_tips : R.string.list_contains_music);
		MusicPlayService.notifyMusicDataChanged(activity);
	}
}
