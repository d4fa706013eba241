/*
 * Runs the app from its start screen over a library of three tagged songs. It checks the rows
 * listed for each kind and the song sets that songs builds from a negative id and a key, including
 * the recently played set that follows play records.
 */
package com.prisario.music;

import static org.junit.Assert.assertEquals;

import com.prisario.music.model.db.MusicDatabase;

import org.junit.Test;

public class StartTest extends AppTest {

	@Test
	public void scansListsOpensAndPlays() {
		assertEquals("[All songs, Recently played, Favourites]", rows());
		// Tapping Gamma inside First must queue exactly First's songs, and going back returns to
		// the kind's list.
		kind(1);
		assertEquals("[First, Second]", rows());
		tap("First");
		assertEquals("[Alpha, Gamma]", rows());
		tap("Gamma");
		assertEquals("[Alpha, Gamma]", queue().getMusicList().toString());
		assertEquals("Gamma", queue().getCurrentMusic().getTitle());
		activity.onBackPressed();
		assertEquals("[First, Second]", rows());
	}

	@Test
	public void setsOfEachKindAndRecentlyPlayed() {
		// The ids used are -4 with "Ann", -8 with "Rock", -6 with a folder path, and -2 with no
		// key.
		assertEquals("[Alpha, Gamma]", songs(-4, "Ann").toString());
		assertEquals("[Alpha, Gamma]", songs(-8, "Rock").toString());
		assertEquals("[Gamma]", songs(-6, folder + "/x").toString());
		// In recently played, the larger second argument comes first, so Beta at 200 leads Alpha
		// at 100. Calling again with 0 and -1 takes Beta out.
		MusicDatabase.getInstance().updatePlayRecord(song("Alpha").getId(), 100, 1);
		MusicDatabase.getInstance().updatePlayRecord(song("Beta").getId(), 200, 1);
		assertEquals("[Beta, Alpha]", songs(-2, null).toString());
		MusicDatabase.getInstance().updatePlayRecord(song("Beta").getId(), 0, -1);
		assertEquals("[Alpha]", songs(-2, null).toString());
	}
}
