/*
 * Holds state shared across the app: a static handle to itself set in onCreate, a single skin
 * updater slot, the list of playback listeners, and a PlayManager.
 */
package com.prisario.music.activity.base;

import android.app.Application;

import com.prisario.music.model.player.PlayManager;
import com.prisario.music.model.skin.SkinUpdater;

import java.util.ArrayList;

public final class MyApplication extends Application {
	public static MyApplication instance;
	public static SkinUpdater skinUpdater;
	public final ArrayList<PlaybackListener> playbackListeners = new ArrayList<PlaybackListener>();
	private PlayManager playManager;

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
	}

	public PlayManager getPlayManager() {
		// The manager is created on first request and reused after that.
		if (playManager == null) {
			playManager = new PlayManager();
		}
		return playManager;
	}
}
