/*
 * Single-method callback; update takes no arguments, and each implementer decides what it does.
 */
package com.prisario.music.model.skin;

public interface SkinUpdater {
	void update();
}
