/*
 * Immutable song record that can be serialized into intents and fragment arguments. Equality and
 * hashCode use only the id, so two instances with the same id but different titles are equal.
 * toString returns the title, which is what list adapters display.
 */
package com.prisario.music.entity;

import java.io.Serializable;

public final class Music implements Serializable {
	private final int id;
	private final String title;
	private final String artist;
	private final String album;
	private final String genre;
	private final String path;

	public Music(int id, String title, String artist, String album, String genre, String path) {
		this.id = id;
		this.title = title;
		this.artist = artist;
		this.album = album;
		this.genre = genre;
		this.path = path;
	}

	public int getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}

	public String getArtist() {
		return artist;
	}

	public String getAlbum() {
		return album;
	}

	public String getGenre() {
		return genre;
	}

	public String getPath() {
		return path;
	}

	@Override
	public boolean equals(Object other) {
		return other instanceof Music && ((Music) other).id == id;
	}

	@Override
	public int hashCode() {
		return id;
	}

	@Override
	public String toString() {
		return title;
	}
}
