/*
 * Wraps a mode type that indexes the matching icon and name resources; next returns a new mode
 * instead of changing this one.
 */
package com.prisario.music.model.player;

import samsung.music.player.newpro.appshouse.R;

/**
 * Type 0 repeats one song, 1 repeats all, 2 shuffles.
 */
public final class PlayMode {
	private static final int[] ICONS = {R.drawable.ic_mode_repeat_one, R.drawable.ic_mode_repeat_all, R.drawable.ic_mode_shuffle};
	private static final int[] NAMES = {R.string.mode_repeat_one, R.string.mode_repeat_all, R.string.mode_shuffle};
	private final int type;

	/**
	 * Package-private, so only the player package makes modes; a type outside 0 to 2 makes the
	 * resource lookups throw.
	 */
	PlayMode(int type) {
		this.type = type;
	}

	public int getType() {
		return type;
	}

	public int getIconRes() {
		return ICONS[type];
	}

	public int getNameRes() {
		return NAMES[type];
	}

	/**
	 * For example, type 2 gives (2 + 1) % 3 = 0.
	 */
	PlayMode next() {
		return new PlayMode((type + 1) % 3);
	}
}
