/*
 * Keeps the scanned song library, the playlists with their songs, and picture paths in one SQLite
 * database, and hands them out as Music and MusicSet objects. scan walks the public Music folder
 * and writes the tags of each new audio file into the music table. getMusicList and getMusicSets
 * then read that table: a positive set id is a playlist row, and a negative id selects or groups
 * the songs. One helper is shared app-wide and is rebuilt when MyApplication.instance changes.
 * Every method reaches the database through getDatabase when it needs it.
 */
package com.prisario.music.model.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.media.MediaMetadataRetriever;
import android.os.Environment;
import android.util.Log;

import com.prisario.music.activity.base.MyApplication;
import com.prisario.music.entity.Music;
import com.prisario.music.entity.MusicSet;

import samsung.music.player.newpro.appshouse.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Locale;
import java.util.TreeSet;

public final class MusicDatabase extends SQLiteOpenHelper {
	/**
	 * Shared helper; getInstance replaces it whenever its context no longer matches
	 * MyApplication.instance.
	 */
	private static MusicDatabase instance;
	private final Context context;

	private MusicDatabase(Context context) {
		super(context, "music.db", null, 1);
		this.context = context;
	}

	/**
	 * Synchronized so that concurrent first calls build only one helper. The context comparison
	 * makes a new helper when a new application object has been set, for example when a fresh
	 * application is created in the same process.
	 */
	public static synchronized MusicDatabase getInstance() {
		if (instance == null || instance.context != MyApplication.instance) {
			instance = new MusicDatabase(MyApplication.instance);
		}
		return instance;
	}

	/**
	 * Runs once, when music.db is first created. path is UNIQUE, so a file can have only one row.
	 * play_time starts at 0, which keeps a song out of the id -2 list until it is played. The
	 * UNIQUE pair in playlist_music stops a song from entering one playlist twice, and
	 * addToPlaylist relies on that to report duplicates.
	 */
	@Override
	public void onCreate(SQLiteDatabase database) {
		database.execSQL("CREATE TABLE music(_id INTEGER PRIMARY KEY AUTOINCREMENT, title TEXT, artist TEXT, album TEXT, genre TEXT, path TEXT UNIQUE, play_time INTEGER DEFAULT 0, play_count INTEGER DEFAULT 0)");
		database.execSQL("CREATE TABLE playlist(_id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT UNIQUE)");
		database.execSQL("CREATE TABLE playlist_music(playlist_id INTEGER, music_id INTEGER, UNIQUE(playlist_id, music_id))");
		database.execSQL("CREATE TABLE album_picture(s_id INTEGER, s_name TEXT, path TEXT)");
		// Playlist 1 is seeded as Favourites, so AUTOINCREMENT gives the first user playlist id 2.
		database.execSQL("INSERT INTO playlist(_id, name) VALUES(1, 'Favourites')");
	}

	@Override
	public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
	}

	/**
	 * getWritableDatabase opens the connection on first use and returns the same one afterwards;
	 * reads go through it too.
	 */
	public SQLiteDatabase getDatabase() {
		return getWritableDatabase();
	}

	/**
	 * Accepts null, so callers need no check of their own.
	 */
	public void close(Cursor cursor) {
		if (cursor != null) {
			cursor.close();
		}
	}

	/**
	 * Adds only files that have no row yet; files scanned before keep their stored tags even if
	 * the file changes.
	 */
	public void scan() {
		scan(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC));
	}

	private void scan(File folder) {
		File[] files = folder.listFiles();
		// listFiles gives null for a folder that is missing or unreadable, which ends this branch
		// of the walk quietly.
		if (files == null) {
			return;
		}
		for (File file : files) {
			// Recurses into subfolders, so Music/x/c.ogg is found as well. A file is added when
			// its lower-cased name has one of the five extensions and no row has its path; for
			// example "Song.MP3" matches after lower-casing.
			if (file.isDirectory()) {
				scan(file);
			} else if (file.getName().toLowerCase(Locale.ROOT).matches(".+\\.(mp3|m4a|ogg|flac|wav)") && query("WHERE path = ?", file.getPath()).isEmpty()) {
				// If setDataSource or a tag read throws, the catch logs the file and skips it, and
				// no row is written for it.
				MediaMetadataRetriever retriever = new MediaMetadataRetriever();
				try {
					retriever.setDataSource(file.getPath());
					// A missing artist, album or genre becomes the localized unknown string, and a
					// missing title becomes the file name with its extension, such as "a.mp3".
					String unknown = context.getString(R.string.unknown);
					ContentValues values = new ContentValues();
					values.put("title", tag(retriever, MediaMetadataRetriever.METADATA_KEY_TITLE, file.getName()));
					values.put("artist", tag(retriever, MediaMetadataRetriever.METADATA_KEY_ARTIST, unknown));
					values.put("album", tag(retriever, MediaMetadataRetriever.METADATA_KEY_ALBUM, unknown));
					values.put("genre", tag(retriever, MediaMetadataRetriever.METADATA_KEY_GENRE, unknown));
					values.put("path", file.getPath());
					getDatabase().insert("music", null, values);
					retriever.release();
				} catch (Exception e) {
					Log.w("MusicDatabase", "cannot read " + file, e);
				}
			}
		}
	}

	/**
	 * Treats a null tag and an empty tag alike as missing.
	 */
	private static String tag(MediaMetadataRetriever retriever, int key, String fallback) {
		String value = retriever.extractMetadata(key);
		return value == null || value.isEmpty() ? fallback : value;
	}

	/**
	 * Appends clause verbatim after "FROM music ", so clause is empty or starts with a keyword
	 * such as WHERE, JOIN or ORDER BY, and its ? marks are bound from args in order. Columns are
	 * read by position in the select order.
	 */
	private ArrayList<Music> query(String clause, String... args) {
		Cursor cursor = getDatabase().rawQuery("SELECT _id, title, artist, album, genre, path FROM music " + clause, args);
		ArrayList<Music> musics = new ArrayList<Music>();
		while (cursor.moveToNext()) {
			musics.add(new Music(cursor.getInt(0), cursor.getString(1), cursor.getString(2), cursor.getString(3), cursor.getString(4), cursor.getString(5)));
		}
		close(cursor);
		return musics;
	}

	/**
	 * Returns null when no row has that id.
	 */
	public Music getMusic(int musicId) {
		ArrayList<Music> musics = query("WHERE _id = ?", String.valueOf(musicId));
		return musics.isEmpty() ? null : musics.get(0);
	}

	/**
	 * An id above 0 gives that playlist's songs in insertion order (playlist_music rowid). An id
	 * of -2 gives the played songs, newest first. Any other id gives all songs by title. Ids below
	 * -3 are then narrowed to songs whose artist (-4), album (-5), genre (-8) or, for any other
	 * kind, parent folder equals the set name. For example, set (-5, "First") keeps Alpha and
	 * Gamma.
	 */
	public ArrayList<Music> getMusicList(MusicSet musicSet) {
		int id = musicSet.getId();
		ArrayList<Music> musics = id > 0
				? query("JOIN playlist_music ON music_id = _id WHERE playlist_id = ? ORDER BY playlist_music.rowid", String.valueOf(id))
				: query(id == -2 ? "WHERE play_time > 0 ORDER BY play_time DESC" : "ORDER BY title");
		if (id < -3) {
			// Removing through the iterator lets rows drop during the loop without a
			// ConcurrentModificationException.
			for (Iterator<Music> iterator = musics.iterator(); iterator.hasNext(); ) {
				if (!musicSet.getName().equals(valueOf(iterator.next(), id))) {
					iterator.remove();
				}
			}
		}
		return musics;
	}

	/**
	 * For example, x/c.ogg under the Music folder gives that folder's path plus "/x" for any kind
	 * other than -4, -5 or -8.
	 */
	private static String valueOf(Music music, int kind) {
		return kind == -4 ? music.getArtist() : kind == -5 ? music.getAlbum() : kind == -8 ? music.getGenre() : new File(music.getPath()).getParent();
	}

	/**
	 * Makes one set per distinct value of kind over all songs. The TreeSet drops duplicates and
	 * sorts names in case-sensitive String order, and descending reverses that order. For example,
	 * the albums of the test songs give First, then Second.
	 */
	public ArrayList<MusicSet> getMusicSets(int kind, boolean descending) {
		TreeSet<String> names = new TreeSet<String>();
		for (Music music : query("")) {
			names.add(valueOf(music, kind));
		}
		ArrayList<MusicSet> sets = new ArrayList<MusicSet>();
		for (String name : descending ? names.descendingSet() : names) {
			sets.add(new MusicSet(kind, name));
		}
		return sets;
	}

	/**
	 * Ordered by id, so Favourites (id 1) always comes first.
	 */
	public ArrayList<MusicSet> getPlaylists() {
		Cursor cursor = getDatabase().rawQuery("SELECT _id, name FROM playlist ORDER BY _id", null);
		ArrayList<MusicSet> playlists = new ArrayList<MusicSet>();
		while (cursor.moveToNext()) {
			playlists.add(new MusicSet(cursor.getInt(0), cursor.getString(1)));
		}
		close(cursor);
		return playlists;
	}

	/**
	 * Uses SQLite's default = comparison, so "mix" and "Mix" count as different names.
	 */
	public boolean playlistExists(String name) {
		return DatabaseUtils.queryNumEntries(getDatabase(), "playlist", "name = ?", new String[]{name}) > 0;
	}

	/**
	 * The id is the new row id, or -1 when insert fails, for example on a duplicate name.
	 */
	public MusicSet createPlaylist(String name) {
		ContentValues values = new ContentValues();
		values.put("name", name);
		return new MusicSet((int) getDatabase().insert("playlist", null, values), name);
	}

	/**
	 * With CONFLICT_IGNORE a duplicate pair is not inserted and is not an error, and this method
	 * treats the -1 result as "already in the playlist" by returning false.
	 */
	public boolean addToPlaylist(int musicId, int playlistId) {
		ContentValues values = new ContentValues();
		values.put("playlist_id", playlistId);
		values.put("music_id", musicId);
		return getDatabase().insertWithOnConflict("playlist_music", null, values, SQLiteDatabase.CONFLICT_IGNORE) != -1;
	}

	/**
	 * True when at least one song was newly added. The |= operator does not short-circuit, so
	 * every song is still tried after the first success.
	 */
	public boolean addToPlaylist(ArrayList<Music> musics, int playlistId) {
		boolean added = false;
		for (Music music : musics) {
			added |= addToPlaylist(music.getId(), playlistId);
		}
		return added;
	}

	public boolean addToPlaylist(ArrayList<Music> musics, MusicSet playlist) {
		return addToPlaylist(musics, playlist.getId());
	}

	/**
	 * The source set is resolved with getMusicList first, so the songs added are the ones it holds
	 * at call time.
	 */
	public boolean addToPlaylist(MusicSet musicSet, MusicSet playlist) {
		return addToPlaylist(getMusicList(musicSet), playlist.getId());
	}

	public void removeFromPlaylist(int musicId, int playlistId) {
		getDatabase().delete("playlist_music", "music_id = ? AND playlist_id = ?", new String[]{String.valueOf(musicId), String.valueOf(playlistId)});
	}

	/**
	 * Overwrites play_time and adds count to play_count; PlayManager passes the current epoch
	 * millis and 1.
	 */
	public void updatePlayRecord(int musicId, long time, int count) {
		getDatabase().execSQL("UPDATE music SET play_time = ?, play_count = play_count + ? WHERE _id = ?", new Object[]{time, count, musicId});
	}

	/**
	 * A song's own picture row is keyed by its id with an empty s_name. The rows are removed
	 * whether or not the file delete succeeded.
	 */
	public void deleteMusic(Music music) {
		new File(music.getPath()).delete();
		String[] id = {String.valueOf(music.getId())};
		getDatabase().delete("music", "_id = ?", id);
		getDatabase().delete("playlist_music", "music_id = ?", id);
		getDatabase().delete("album_picture", "s_id = ? AND s_name = ''", id);
	}

	/**
	 * A playlist's picture row is keyed by its id and its name together. Songs stay in the music
	 * table.
	 */
	public void deletePlaylist(MusicSet playlist) {
		String[] id = {String.valueOf(playlist.getId())};
		getDatabase().delete("playlist", "_id = ?", id);
		getDatabase().delete("playlist_music", "playlist_id = ?", id);
		getDatabase().delete("album_picture", "s_id = ? AND s_name = ?", new String[]{id[0], playlist.getName()});
	}
}
