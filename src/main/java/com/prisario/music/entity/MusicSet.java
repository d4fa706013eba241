package com.prisario.music.entity;

import java.io.Serializable;

/**
 * A playlist (id > 0), or by id -2 recently played, -3 all songs, or the songs whose artist (-4),
 * album (-5), folder (-6) or genre (-8) is the name.
 */
public final class MusicSet implements Serializable {
	private final int id;
	private String name;

	public MusicSet(int id, String name) {
		this.id = id;
		this.name = name;
	}

	public int getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	@Override
	public String toString() {
		return name;
	}
}
