package com.prisario.music.model.skin;

import java.io.File;

/**
 * A skin: type 0 is the built-in plain skin, any other type a picture at url.
 */
public final class SkinItem {
	public int type;
	public String url;

	@Override
	public String toString() {
		return url == null ? "Plain" : new File(url).getName();
	}
}
