/*
 * Main browsing screen. A spinner picks a category, and a grid lists its entries; a tap opens a
 * set, plays a song or shows skin options. The pair kind and openSet decides what reload shows,
 * and every path that changes them ends in reload: spinner choice, item click, back press, and the
 * skin and data callbacks. The screen registers itself as a playback listener and as the app's
 * skin updater, and its buttons open the queue, the more menu, playlist dialogs and the edit
 * screen.
 */
package com.prisario.music.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.Spinner;

import com.prisario.music.activity.base.MyApplication;
import com.prisario.music.activity.base.PlaybackListener;
import com.prisario.music.entity.Music;
import com.prisario.music.entity.MusicSet;
import com.prisario.music.menu.CurrentQueueFragment;
import com.prisario.music.menu.MorePopupMenu;
import com.prisario.music.menu.MusicMenuFragment;
import com.prisario.music.menu.MusicSetMenuFragment;
import com.prisario.music.menu.PlaylistEditFragment;
import com.prisario.music.menu.SkinOptionFragment;
import com.prisario.music.menu.ViewAsDialog;
import com.prisario.music.model.db.MusicDatabase;
import com.prisario.music.model.skin.SkinItem;
import com.prisario.music.model.skin.SkinManager;
import com.prisario.music.model.skin.SkinUpdater;
import com.prisario.music.service.MusicPlayService;

import samsung.music.player.newpro.appshouse.R;

import java.util.ArrayList;

public final class MainActivity extends Activity implements PlaybackListener, SkinUpdater, View.OnClickListener,
		AdapterView.OnItemSelectedListener, AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {
	// by R.array.kinds: -1 the playlists, 0 the skins, else a set id
	private static final int[] KINDS = {-1, -5, -4, -6, -8, 0};
	/**
	 * Starts at -1, the playlists, which matches the spinner's first position before
	 * onItemSelected runs.
	 */
	private int kind = -1;
	/**
	 * Non-null while a set is open from the grid. While set, it overrides kind in reload; back or
	 * a new spinner choice clears it.
	 */
	private MusicSet openSet;
	private GridView grid;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		MusicDatabase.getInstance().scan();
		grid = (GridView) findViewById(R.id.main_grid);
		grid.setOnItemClickListener(this);
		grid.setOnItemLongClickListener(this);
		Spinner kinds = (Spinner) findViewById(R.id.main_kind);
		kinds.setAdapter(ArrayAdapter.createFromResource(this, R.array.kinds, android.R.layout.simple_spinner_item));
		kinds.setOnItemSelectedListener(this);
		for (int id : new int[]{R.id.main_queue, R.id.main_more, R.id.main_new_playlist, R.id.main_save_queue, R.id.main_edit}) {
			findViewById(id).setOnClickListener(this);
		}
		// Registration here is undone in onDestroy. skinUpdater is a single slot, so the most
		// recently created MainActivity replaces any earlier one.
		MyApplication.instance.playbackListeners.add(this);
		MyApplication.skinUpdater = this;
		update();
	}

	@Override
	protected void onDestroy() {
		MyApplication.instance.playbackListeners.remove(this);
		super.onDestroy();
	}

	/**
	 * Picks items in priority order: the open set's songs, then the skins for kind 0, then the two
	 * fixed sets plus stored playlists for kind -1, otherwise the category's sets.
	 */
	private void reload() {
		ArrayList items = new ArrayList();
		if (openSet != null) {
			items = MusicDatabase.getInstance().getMusicList(openSet);
		} else if (kind == 0) {
			items = SkinManager.getSkins(this);
		} else if (kind == -1) {
			// Ids -3 and -2 make these entries open all songs and recently played when tapped, and
			// they are listed ahead of the stored playlists.
			items.add(new MusicSet(-3, getString(R.string.all_songs)));
			items.add(new MusicSet(-2, getString(R.string.recently_played)));
			items.addAll(MusicDatabase.getInstance().getPlaylists());
		} else {
			// The sort preference is stored per kind, for example under key "sort-5" for albums.
			// Choice 1 is passed to getMusicSets as true.
			items = MusicDatabase.getInstance().getMusicSets(kind, ViewAsDialog.getChoice(this, "sort" + kind) == 1);
		}
		// The column count is the stored view-as choice plus one, so choice 0 gives one column and
		// choice 2 gives three. The key uses kind, so an open set keeps its category's layout.
		grid.setNumColumns(ViewAsDialog.getChoice(this, "view_as" + kind) + 1);
		grid.setAdapter(new ArrayAdapter(this, android.R.layout.simple_list_item_1, items));
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		// Positions map through KINDS, which must match R.array.kinds in order and length;
		// position 5 maps to 0, the skins.
		kind = KINDS[position];
		openSet = null;
		reload();
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The item's type picks the action, because reload fills the grid with sets, songs or
		// skins depending on state.
		Object item = parent.getItemAtPosition(position);
		if (item instanceof MusicSet) {
			openSet = (MusicSet) item;
			reload();
		} else if (item instanceof Music) {
			MusicPlayService.play(this, openSet, (Music) item);
		} else {
			// Anything that is neither a set nor a song is treated as a skin, and only the kind 0
			// list supplies those.
			SkinOptionFragment.newInstance((SkinItem) item).show(getFragmentManager(), null);
		}
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		Object item = parent.getItemAtPosition(position);
		if (item instanceof MusicSet) {
			MusicSetMenuFragment.newInstance((MusicSet) item).show(getFragmentManager(), null);
		} else if (item instanceof Music) {
			MusicMenuFragment.newInstance((Music) item, openSet).show(getFragmentManager(), null);
		}
		// Returns true even for skins, which get no menu, so the long press is always reported as
		// handled.
		return true;
	}

	@Override
	public void onBackPressed() {
		// Back first closes an open set and returns to its category; only at the top level does it
		// leave the activity.
		if (openSet == null) {
			super.onBackPressed();
		} else {
			openSet = null;
			reload();
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.main_queue:
				CurrentQueueFragment.newInstance().show(getFragmentManager(), null);
				break;
			case R.id.main_more:
				new MorePopupMenu(this, kind).show(view);
				break;
			case R.id.main_new_playlist:
				PlaylistEditFragment.newInstance(null, null, 0).show(getFragmentManager(), null);
				break;
			case R.id.main_save_queue:
				PlaylistEditFragment.newInstance(null, null, 2).show(getFragmentManager(), null);
				break;
			case R.id.main_edit:
				// With no set open, the edit screen gets an all-songs set with id -3.
				startActivity(new Intent(this, ActivityEdit.class)
						.putExtra("set", openSet != null ? openSet : new MusicSet(-3, getString(R.string.all_songs))));
				break;
		}
	}

	@Override
	public void update() {
		// A background image is used only in skin mode 1. If the path is null or the file can't be
		// decoded, the window falls back to white.
		String url = SkinManager.getSkinMode(this) == 1 ? SkinManager.getCurrentSkin(this).url : null;
		Drawable background = url == null ? null : Drawable.createFromPath(url);
		getWindow().setBackgroundDrawable(background == null ? new ColorDrawable(Color.WHITE) : background);
		reload();
	}

	@Override
	public void onDataChanged() {
		// Of the playback callbacks, only data changes matter here, and they rebuild the current
		// grid.
		reload();
	}

	@Override
	public void onMusicChanged(Music music) {
	}

	@Override
	public void onPlayProgress(int progress) {
	}

	@Override
	public void onQueueChanged() {
	}

	@Override
	public void onArtworkChanged() {
	}

	@Override
	public void onTimerChanged() {
	}

	@Override
	public void onPlayStateChanged(boolean playing) {
	}

	@Override
	public void onPlayModeChanged() {
	}
}
