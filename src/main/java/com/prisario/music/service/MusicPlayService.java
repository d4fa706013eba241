/*
 * Turns playback requests into started-service intents and carries them out on the shared
 * PlayManager. The static helpers build an Intent with an action string and a Serializable
 * "extra", plus "music" for play, and call startService. onStartCommand switches on the action and
 * turns MusicSet extras into song lists through MusicDatabase before calling PlayManager.
 * notifyMusicDataChanged is the exception: it calls the listeners directly, without going through
 * the service.
 */
package com.prisario.music.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.prisario.music.activity.base.MyApplication;
import com.prisario.music.activity.base.PlaybackListener;
import com.prisario.music.entity.Music;
import com.prisario.music.entity.MusicSet;
import com.prisario.music.model.db.MusicDatabase;
import com.prisario.music.model.player.PlayManager;

import java.io.Serializable;
import java.util.Collections;

public final class MusicPlayService extends Service {

	public static void sendAction(Context context, String action) {
		sendAction(context, action, null);
	}

	/**
	 * A null extra is stored as is; the actions that carry no payload never read it.
	 */
	public static void sendAction(Context context, String action, Serializable extra) {
		context.startService(new Intent(context, MusicPlayService.class).setAction(action).putExtra("extra", extra));
	}

	/**
	 * position is boxed to Integer, which is Serializable, and onStartCommand casts it back.
	 */
	public static void playAt(Context context, int position) {
		sendAction(context, "opraton_action_play_at", position);
	}

	/**
	 * Uses a second extra, "music", because play needs both the set and the starting song.
	 */
	public static void play(Context context, MusicSet musicSet, Music music) {
		context.startService(new Intent(context, MusicPlayService.class).setAction("opraton_action_play")
				.putExtra("extra", musicSet).putExtra("music", music));
	}

	public static void enqueue(Context context, Music music) {
		sendAction(context, "opraton_action_enqueue", music);
	}

	public static void enqueue(Context context, MusicSet musicSet) {
		sendAction(context, "opraton_action_enqueue", musicSet);
	}

	public static void remove(Context context, Music music) {
		sendAction(context, "opraton_action_remove", music);
	}

	public static void clear(Context context) {
		sendAction(context, "opraton_action_clear");
	}

	public static void notifyMusicDataChanged(Context context) {
		for (PlaybackListener listener : MyApplication.instance.playbackListeners) {
			listener.onDataChanged();
		}
	}

	/**
	 * intent is read without a null check. With START_NOT_STICKY the system does not restart a
	 * killed service with a null intent.
	 */
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		PlayManager playManager = MyApplication.instance.getPlayManager();
		Serializable extra = intent.getSerializableExtra("extra");
		// An action not listed matches no case and does nothing.
		switch (intent.getAction()) {
			case "opraton_action_change_mode":
				playManager.changeMode();
				break;
			case "opraton_action_update_music":
				playManager.musicChanged();
				break;
			case "opraton_action_play_at":
				playManager.playAt((Integer) extra);
				break;
			case "opraton_action_play":
				// The whole set becomes the queue, and music picks the start; a song not in the
				// list starts at index 0.
				playManager.play(MusicDatabase.getInstance().getMusicList((MusicSet) extra), (Music) intent.getSerializableExtra("music"));
				break;
			case "opraton_action_enqueue":
				// A MusicSet extra enqueues all its songs; any other extra is cast to a single
				// Music.
				playManager.enqueue(extra instanceof MusicSet ? MusicDatabase.getInstance().getMusicList((MusicSet) extra) : Collections.singletonList((Music) extra));
				break;
			case "opraton_action_remove":
				playManager.remove((Music) extra);
				break;
			case "opraton_action_clear":
				playManager.clear();
				break;
		}
		return START_NOT_STICKY;
	}

	/**
	 * The PlayManager is held by MyApplication rather than the service, so it is stopped here, not
	 * released.
	 */
	@Override
	public void onDestroy() {
		MyApplication.instance.getPlayManager().stop();
		super.onDestroy();
	}

	/**
	 * Returning null means clients can only start this service, not bind to it.
	 */
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
