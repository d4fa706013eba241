/*
 * Dialog that asks for a playlist name and then renames a playlist or creates a new one, depending
 * on the "target" argument. The name is trimmed and must be non-empty and not already used before
 * anything is written. Target 1 renames the given playlist in the playlist and album_picture
 * tables. Any other value creates a playlist: target 2 fills it from the current queue, and target
 * 3 fills it from the song, set or song list passed in. Every successful path ends by notifying
 * data listeners and dismissing the dialog.
 */
package com.prisario.music.menu;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.prisario.music.activity.ActivityEdit;
import com.prisario.music.activity.base.BaseFragment;
import com.prisario.music.activity.base.MyApplication;
import com.prisario.music.entity.Music;
import com.prisario.music.entity.MusicSet;
import com.prisario.music.model.db.MusicDatabase;
import com.prisario.music.service.MusicPlayService;
import com.lb.library.ToastUtil;

import samsung.music.player.newpro.appshouse.R;

import java.util.ArrayList;

public final class PlaylistEditFragment extends BaseFragment implements View.OnClickListener{
	private MusicSet playlist;
	private Music music;
	private ArrayList musics;
	private EditText nameInput;
	/**
	 * Holds the "target" argument, which defaults to 0. With 0, OK creates an empty playlist.
	 */
	private int action;

	public static PlaylistEditFragment newInstance(MusicSet playlist, Music music, int target) {
		PlaylistEditFragment playlistEditFragment = new PlaylistEditFragment();
		Bundle bundle = new Bundle();
		bundle.putSerializable("set", playlist);
		bundle.putSerializable("music", music);
		bundle.putInt("target", target);
		playlistEditFragment.setArguments(bundle);
		return playlistEditFragment;
	}

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		if (getArguments() != null) {
			this.playlist = (MusicSet) getArguments().getSerializable("set");
			this.music = (Music) getArguments().getSerializable("music");
			// newInstance never stores "musics"; ActivityEdit adds the songs it picked.
			this.musics = (ArrayList) getArguments().getSerializable("musics");
			this.action = getArguments().getInt("target", 0);
		}

		View contentView = inflater.inflate(R.layout.dialog_playlist_edit, null);
		contentView.findViewById(R.id.dialog_button_ok).setOnClickListener(this);
		contentView.findViewById(R.id.dialog_button_cancel).setOnClickListener(this);
		this.nameInput = (EditText) contentView.findViewById(R.id.new_playlist_edittext);
		// In rename mode the field is prefilled with the current name and the cursor is placed at
		// its end.
		if (1 == this.action) {
			((TextView) contentView.findViewById(R.id.new_playlist_title)).setText(R.string.list_rename);
			this.nameInput.setText(this.playlist.getName());
			this.nameInput.setSelection(this.playlist.getName().length());
		}
		return contentView;
	}

	@Override
	public final void onClick(View view) {
		boolean added = false;
		switch (view.getId()) {
		case R.id.dialog_button_cancel:
			dismiss();
			return;
		case R.id.dialog_button_ok:
			// Trimmed before the checks, so "  Rock " is saved as "Rock" and an input of only
			// spaces is rejected as empty.
			String name = this.nameInput.getText().toString().trim();
			if (name.isEmpty()) {
				ToastUtil.show(this.activity, R.string.equize_edit_input_error);
				return;
			} else if (MusicDatabase.getInstance().playlistExists(name)) {
				ToastUtil.show(this.activity, R.string.name_exist);
				return;
			} else {
				if (1 == this.action) {
					MusicDatabase musicDatabase = MusicDatabase.getInstance();
					MusicSet renamedSet = this.playlist;
					try {
						SQLiteDatabase database = musicDatabase.getDatabase();
						ContentValues values = new ContentValues();
						values.put("name", name);
						// Both tables are matched by the playlist id, so the name stored with its
						// artwork row changes together with the playlist name.
						database.update("playlist", values, "_id = ?", new String[]{String.valueOf(renamedSet.getId())});
						values.clear();
						values.put("s_name", name);
						database.update("album_picture", values, "s_id = ?", new String[]{String.valueOf(renamedSet.getId())});
					} catch (Exception e) {
						e.printStackTrace();
					} finally {
						musicDatabase.close(null);
					}
					this.playlist.setName(name);
				} else {
					// Reached for every target other than 1, so the playlist is created before any
					// songs are added to it.
					MusicSet playlistByName = MusicDatabase.getInstance().createPlaylist(name);
					if (2 == this.action) {
						// Copies the app-wide queue's current song list into the new playlist.
						MusicDatabase.getInstance().addToPlaylist(MyApplication.instance.getPlayManager().getQueue().getMusicList(), playlistByName.getId());
						ToastUtil.show(this.activity, R.string.equize_save_success);
					} else if (3 == this.action) {
						// Sources are tried in the order music, playlist, musics, and the first
						// non-null one wins. If all are null, added stays false and the
						// list_contains_music toast shows.
						if (this.music != null) {
							added = MusicDatabase.getInstance().addToPlaylist(this.music.getId(), playlistByName.getId());
						} else if (this.playlist != null) {
							added = MusicDatabase.getInstance().addToPlaylist(this.playlist, playlistByName);
						} else if (this.musics != null) {
							added = MusicDatabase.getInstance().addToPlaylist(this.musics, playlistByName);
						}
						ToastUtil.show(this.activity, added ? R.string.set_fav_tips : R.string.list_contains_music);
						// Lets ActivityEdit react once the playlist exists; other host activities
						// get no callback.
						if (this.activity instanceof ActivityEdit) {
							((ActivityEdit) this.activity).onPlaylistCreated();
						}
					}
				}
				// Runs for rename and create alike, once the input checks have passed.
				MusicPlayService.notifyMusicDataChanged(this.activity);
				dismiss();
				return;
			}
		default:
			return;
		}
	}
}
