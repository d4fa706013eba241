/*
 * Callbacks for playback and data events. Listeners sit in MyApplication's list, and ArtworkDialog
 * calls onArtworkChanged on each of them.
 */
package com.prisario.music.activity.base;

import com.prisario.music.entity.Music;

public interface PlaybackListener {
	void onMusicChanged(Music music);

	void onPlayProgress(int progress);

	void onQueueChanged();

	void onDataChanged();

	void onArtworkChanged();

	void onTimerChanged();

	void onPlayStateChanged(boolean playing);

	void onPlayModeChanged();
}
