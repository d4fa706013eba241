/*
 * Owns the app's MediaPlayer and PlayQueue and turns queue edits into playback. Each change edits
 * the queue's list and position, then calls MyApplication's playback listeners: onQueueChanged for
 * list changes, onMusicChanged followed by onPlayStateChanged after a track is started or stopped,
 * and onPlayModeChanged after changeMode. When a track finishes, onCompletion advances the queue
 * by its mode and plays again. Each play attempt is recorded in MusicDatabase.
 */
package com.prisario.music.model.player;

import android.media.MediaPlayer;
import android.media.audiofx.Equalizer;
import android.util.Log;

import com.prisario.music.activity.base.MyApplication;
import com.prisario.music.activity.base.PlaybackListener;
import com.prisario.music.entity.Music;
import com.prisario.music.model.db.MusicDatabase;

import java.util.List;

public final class PlayManager implements MediaPlayer.OnCompletionListener {
	private final PlayQueue queue = new PlayQueue();
	private final MediaPlayer player = new MediaPlayer();
	private Equalizer equalizer;

	public PlayManager() {
		player.setOnCompletionListener(this);
	}

	public PlayQueue getQueue() {
		return queue;
	}

	/**
	 * Created lazily on the player's audio session with priority 0 and enabled at once; later
	 * calls return the same object.
	 */
	public Equalizer getEqualizer() {
		if (equalizer == null) {
			equalizer = new Equalizer(0, player.getAudioSessionId());
			equalizer.setEnabled(true);
		}
		return equalizer;
	}

	/**
	 * Replaces the whole queue. The start index is the position of music in the list, or 0 when
	 * indexOf gives -1. For example, [Alpha, Beta, Gamma] with Beta starts at 1.
	 */
	public void play(List<Music> musics, Music music) {
		queue.getMusicList().clear();
		queue.getMusicList().addAll(musics);
		queue.position = Math.max(0, musics.indexOf(music));
		queueChanged();
		playOrStop();
	}

	/**
	 * The position must be a valid index into the current list.
	 */
	public void playAt(int position) {
		queue.position = position;
		play();
	}

	/**
	 * Skips songs already queued, compared by equals through contains, and keeps the order of the
	 * rest. Playback is not started or changed.
	 */
	public void enqueue(List<Music> musics) {
		for (Music music : musics) {
			if (!queue.getMusicList().contains(music)) {
				queue.getMusicList().add(music);
			}
		}
		queueChanged();
	}

	/**
	 * Removing a song before the current one moves position down one, so the same song stays
	 * current; for example, [A, B, C] at 2 minus A gives [B, C] at 1. Removing the current song
	 * plays the song that now sits at its index, wrapped by playOrStop, so removing C from [A, B,
	 * C] at 2 plays A.
	 */
	public void remove(Music music) {
		int index = queue.getMusicList().indexOf(music);
		if (index < 0) {
			return;
		}
		boolean current = index == queue.position;
		queue.getMusicList().remove(index);
		if (index < queue.position) {
			queue.position--;
		}
		queueChanged();
		if (current) {
			playOrStop();
		}
	}

	/**
	 * With the list empty, playOrStop stops the player and notifies listeners.
	 */
	public void clear() {
		queue.getMusicList().clear();
		queue.position = 0;
		queueChanged();
		playOrStop();
	}

	/**
	 * player.stop is called only while playing, but listeners get the state in every case.
	 */
	public void stop() {
		if (player.isPlaying()) {
			player.stop();
		}
		playStateChanged();
	}

	/**
	 * Cycles the mode 0, 1, 2 and back to 0, and fires only onPlayModeChanged.
	 */
	public void changeMode() {
		queue.playMode = queue.playMode.next();
		for (PlaybackListener listener : MyApplication.instance.playbackListeners) {
			listener.onPlayModeChanged();
		}
	}

	public void musicChanged() {
		for (PlaybackListener listener : MyApplication.instance.playbackListeners) {
			listener.onMusicChanged(queue.getCurrentMusic());
		}
	}

	/**
	 * In mode 0 moveToNext leaves the position alone, so the same track starts again.
	 */
	@Override
	public void onCompletion(MediaPlayer mediaPlayer) {
		queue.moveToNext();
		play();
	}

	private void queueChanged() {
		for (PlaybackListener listener : MyApplication.instance.playbackListeners) {
			listener.onQueueChanged();
		}
	}

	/**
	 * The modulo only wraps a position equal to the new size back to 0; it never moves the
	 * position forward.
	 */
	private void playOrStop() {
		if (queue.getMusicList().isEmpty()) {
			stop();
		} else {
			queue.position %= queue.getMusicList().size();
			play();
		}
	}

	/**
	 * reset clears the previous source, which setDataSource needs on a player that already had
	 * one. A failure is only logged; the play record and the notifications still run, with
	 * isPlaying false.
	 */
	private void play() {
		Music music = queue.getCurrentMusic();
		try {
			player.reset();
			player.setDataSource(music.getPath());
			player.prepare();
			player.start();
		} catch (Exception e) {
			Log.e("PlayManager", "cannot play " + music.getPath(), e);
		}
		MusicDatabase.getInstance().updatePlayRecord(music.getId(), System.currentTimeMillis(), 1);
		playStateChanged();
	}

	/**
	 * onMusicChanged goes out before onPlayStateChanged, so listeners see the current song before
	 * the new state.
	 */
	private void playStateChanged() {
		musicChanged();
		for (PlaybackListener listener : MyApplication.instance.playbackListeners) {
			listener.onPlayStateChanged(player.isPlaying());
		}
	}
}
