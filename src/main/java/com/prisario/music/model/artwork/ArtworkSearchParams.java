/*
 * Serializable holder whose type, id and name are fixed at construction, while album, artist and
 * title stay null until set.
 */
package com.prisario.music.model.artwork;

import java.io.Serializable;

public final class ArtworkSearchParams implements Serializable {
	public final int type;
	public final int id;
	public final String name;
	public String album;
	public String artist;
	public String title;

	public ArtworkSearchParams(int type, int id, String name) {
		this.type = type;
		this.id = id;
		this.name = name;
	}
}
