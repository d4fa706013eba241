/*
 * Holds the queued songs, the index of the current one and the play mode; PlayManager edits
 * position and playMode directly through package access.
 */
package com.prisario.music.model.player;

import com.prisario.music.entity.Music;

import java.util.ArrayList;

public final class PlayQueue {
	private final ArrayList<Music> musicList = new ArrayList<Music>();
	/**
	 * New queues start in mode 1.
	 */
	PlayMode playMode = new PlayMode(1);
	int position;

	public ArrayList<Music> getMusicList() {
		return musicList;
	}

	/**
	 * Null for an empty list; otherwise position must be in range.
	 */
	public Music getCurrentMusic() {
		return musicList.isEmpty() ? null : musicList.get(position);
	}

	public PlayMode getPlayMode() {
		return playMode;
	}

	/**
	 * Mode 0 leaves position alone; mode 1 wraps, so index 2 of 3 goes to 0; mode 2 picks any
	 * index, which can be the same one.
	 */
	void moveToNext() {
		if (playMode.getType() == 1) {
			position = (position + 1) % musicList.size();
		} else if (playMode.getType() == 2) {
			position = (int) (Math.random() * musicList.size());
		}
	}
}
