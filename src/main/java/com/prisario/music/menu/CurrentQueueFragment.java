/*
 * Bottom dialog that lists the app-wide play queue and keeps the list in step with playback
 * through PlaybackListener callbacks. onCreateView reads the queue, its list and its current song
 * before it builds the adapter, because the adapter reads those fields from this fragment. The
 * fragment stays registered as a listener only between onCreateView and onDestroyView.
 * onMusicChanged and onQueueChanged refresh the rows, and onPlayModeChanged refreshes the mode
 * icon and title. The close, mode and delete buttons and row taps are handed on to dismiss,
 * MusicPlayService or DeleteMusicDialog.
 */
package com.prisario.music.menu;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.prisario.music.activity.base.BaseFragment;
import com.prisario.music.activity.base.MyApplication;
import com.prisario.music.activity.base.PlaybackListener;
import com.prisario.music.entity.Music;
import com.prisario.music.model.player.PlayQueue;
import com.prisario.music.service.MusicPlayService;

import samsung.music.player.newpro.appshouse.R;

import java.util.ArrayList;

public final class CurrentQueueFragment extends BaseFragment implements View.OnClickListener, AdapterView.OnItemClickListener, PlaybackListener {
	private TextView titleView;
	private String title;
	private ImageView modeView;
	private ListView listView;
	private CurrentQueueAdapter adapter;
	private PlayQueue queue;
	/**
	 * Package-private so that CurrentQueueAdapter can read these two fields on every bind.
	 */
	Music currentMusic;
	ArrayList musicList;

	public static CurrentQueueFragment newInstance() {
		return new CurrentQueueFragment();
	}

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View contentView = inflater.inflate(R.layout.dialog_current_queue, null);
		this.listView = (ListView) contentView.findViewById(R.id.current_list_listview);
		this.titleView = (TextView) contentView.findViewById(R.id.current_list_title);
		this.modeView = (ImageView) contentView.findViewById(R.id.current_list_mode);
		this.queue = MyApplication.instance.getPlayManager().getQueue();
		this.musicList = this.queue.getMusicList();
		this.currentMusic = this.queue.getCurrentMusic();
		this.adapter = new CurrentQueueAdapter(this);
		this.listView.setAdapter(this.adapter);
		// Must run after the adapter is set, because updateTitle calls adapter.getCount().
		onPlayModeChanged();
		contentView.findViewById(R.id.current_list_close).setOnClickListener(this);
		contentView.findViewById(R.id.current_list_delete).setOnClickListener(this);
		this.modeView.setOnClickListener(this);
		this.listView.setOnItemClickListener(this);
		scrollToCurrentMusic();
		// Removed again in onDestroyView(). The listener list is application-wide and outlives this dialog.
		MyApplication.instance.playbackListeners.add(this);
		return contentView;
	}

	private void scrollToCurrentMusic() {
		if (this.currentMusic != null) {
			if (this.musicList != null) {
				int index = this.musicList.indexOf(this.currentMusic);
				// A value of -1 (song not in the list) is skipped, and so is 0, since the first
				// row is already at the top.
				if (index > 0) {
					this.listView.setSelection(index);
				}
			}
		}
	}

	@Override
	public final void onDestroyView() {
		MyApplication.instance.playbackListeners.remove(this);
		super.onDestroyView();
	}

	private void updateTitle() {
		// Mode type 0 shows only the mode name. Any other type appends the music_queue string
		// formatted with the row count, for example the mode name, a space, then that string
		// filled with 12 for a 12-song queue.
		if (this.queue.getPlayMode().getType() != 0) {
			this.titleView.setText(this.title + " " + getString(R.string.music_queue, this.adapter.getCount()));
		} else {
			this.titleView.setText(this.title);
		}
	}

	@Override
	public final void onClick(View view) {
		switch (view.getId()) {
		case R.id.current_list_close:
			dismiss();
			return;
		case R.id.current_list_mode:
			MusicPlayService.sendAction(this.activity, "opraton_action_change_mode");
			return;
		case R.id.current_list_delete:
			DeleteMusicDialog.newInstance(3).show(getFragmentManager(), null);
			return;
		default:
			return;
		}
	}

	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The row position goes straight to the service as a queue index; this works because
		// adapter rows map one-to-one onto musicList.
		MusicPlayService.playAt(this.activity, position);
	}

	@Override
	public final void onMusicChanged(Music music) {
		this.currentMusic = music;
		this.adapter.notifyDataSetChanged();
	}

	@Override
	protected final boolean isBottomDialog() {
		return true;
	}

	@Override
	public final void onPlayProgress(int progress) {
	}

	@Override
	public final void onQueueChanged() {
		// The list is fetched again rather than reused, so a new list returned by the queue is
		// picked up before the rows are redrawn.
		this.musicList = this.queue.getMusicList();
		this.adapter.notifyDataSetChanged();
		scrollToCurrentMusic();
		updateTitle();
	}

	@Override
	public final void onDataChanged() {
	}

	@Override
	public final void onArtworkChanged() {
	}

	@Override
	public final void onTimerChanged() {
	}

	@Override
	public final void onPlayStateChanged(boolean playing) {
	}

	@Override
	public final void onPlayModeChanged() {
		// Also sets the title field that updateTitle prefixes, so the header text follows the new
		// mode.
		this.modeView.setImageResource(this.queue.getPlayMode().getIconRes());
		this.title = this.activity.getString(this.queue.getPlayMode().getNameRes());
		updateTitle();
	}
}
