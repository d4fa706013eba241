/*
 * The kind and an optional item travel in the arguments. The kind also indexes
 * R.array.delete_messages, so that array must follow the kind numbers. newInstance(int) passes no
 * item, which suits kind 3, the only kind that needs none.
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

import samsung.music.player.newpro.appshouse.R;

import java.io.Serializable;

/**
 * Confirms, then deletes by kind: 0 a song's file, 1 a playlist, 2 a set's songs, 3 the queue.
 */
public final class DeleteMusicDialog extends BaseFragment implements DialogInterface.OnClickListener {

	public static DeleteMusicDialog newInstance(int kind) {
		return newInstance(kind, null);
	}

	public static DeleteMusicDialog newInstance(Music music) {
		return newInstance(0, music);
	}

	public static DeleteMusicDialog newListInstance(MusicSet playlist) {
		return newInstance(1, playlist);
	}

	public static DeleteMusicDialog newSongsInstance(MusicSet musicSet) {
		return newInstance(2, musicSet);
	}

	private static DeleteMusicDialog newInstance(int kind, Serializable item) {
		DeleteMusicDialog deleteMusicDialog = new DeleteMusicDialog();
		Bundle bundle = new Bundle();
		bundle.putInt("kind", kind);
		bundle.putSerializable("item", item);
		deleteMusicDialog.setArguments(bundle);
		return deleteMusicDialog;
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		return new AlertDialog.Builder(activity)
				.setMessage(getResources().getStringArray(R.array.delete_messages)[getArguments().getInt("kind")])
				.setPositiveButton(android.R.string.ok, this)
				.setNegativeButton(android.R.string.cancel, null).create();
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		Serializable item = getArguments().getSerializable("item");
		// Kinds 0 to 2 end by notifying data changes. Kind 3, and any other value, clears the
		// queue and returns without notifying.
		switch (getArguments().getInt("kind")) {
			case 0:
				delete((Music) item);
				break;
			case 1:
				MusicDatabase.getInstance().deletePlaylist((MusicSet) item);
				break;
			case 2:
				// Deletes each song of the set in turn, removing it from the queue as well, then
				// sends one change notice after the loop.
				for (Music music : MusicDatabase.getInstance().getMusicList((MusicSet) item)) {
					delete(music);
				}
				break;
			default:
				MusicPlayService.clear(activity);
				return;
		}
		MusicPlayService.notifyMusicDataChanged(activity);
	}

	/**
	 * Removes the song from the database first and then from the current queue.
	 */
	private void delete(Music music) {
		MusicDatabase.getInstance().deleteMusic(music);
		MusicPlayService.remove(activity, music);
	}
}
