/*
 * Pairs a menu entry's title string resource with its icon drawable.
 */
package com.prisario.music.menu;

final class MusicMenuItem {
	final int textRes;
	final int iconRes;

	MusicMenuItem(int textRes, int iconRes) {
		this.textRes = textRes;
		this.iconRes = iconRes;
	}
}
