/*
 * Checks the queue dialog opened from main_queue after Alpha is played from All songs, which
 * leaves three songs queued. Before each test the dialog and its list are captured once. Rows are
 * then built from the adapter on demand, so each read reflects the queue as it stands after the
 * clicks. The dialog title carries the play mode and the song count.
 */
package com.prisario.music;

import static org.junit.Assert.*;
import static samsung.music.player.newpro.appshouse.R.id.*;

import android.app.AlertDialog;
import android.app.Dialog;
import android.widget.ListView;
import android.widget.TextView;

import com.prisario.music.activity.base.MyApplication;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class QueueTest extends AppTest {
	private Dialog dialog;
	private ListView list;

	@Before
	public void openQueue() {
		tap("All songs");
		tap("Alpha");
		open(main_queue);
		dialog = ShadowDialog.getLatestDialog();
		list = dialog.findViewById(current_list_listview);
	}

	private String title() {
		return ((TextView) dialog.findViewById(current_list_title)).getText().toString();
	}

	/**
	 * Passing null as the convertView makes the adapter bind a new row from its current data on
	 * every call.
	 */
	private TextView row(int row, int view) {
		return list.getAdapter().getView(row, null, list).findViewById(view);
	}

	@Test
	public void listsTheQueueWithTheCurrentSongInThePrimaryColour() {
		assertEquals(3, list.getCount());
		// The current song is drawn in the theme's colorPrimary, read from the activity's style,
		// and other rows use one fixed colour.
		assertEquals(activity.obtainStyledAttributes(new int[]{android.R.attr.colorPrimary}).getColor(0, 0), row(0, current_list_music_title).getCurrentTextColor());
		assertEquals(-12763843, row(1, current_list_music_title).getCurrentTextColor());
		assertEquals("Repeat all (3 songs)", title());
	}

	@Test
	public void modeButtonCyclesThePlayMode() {
		// Each click moves Repeat all to Shuffle, then to Repeat one, and only the first two show
		// a count.
		click(dialog, current_list_mode);
		assertEquals("Shuffle (3 songs)", title());
		click(dialog, current_list_mode);
		assertEquals("Repeat one", title());
	}

	@Test
	public void tappedRowPlays() {
		// Position 2 is Gamma, and once it plays, row 0 loses the current-song colour.
		list.performItemClick(null, 2, 2);
		runServices();
		assertEquals("Gamma", queue().getCurrentMusic().getTitle());
		assertEquals(-12763843, row(0, current_list_music_title).getCurrentTextColor());
	}

	@Test
	public void removeTakesTheRowOutAndTheNextPlays() {
		list.performItemClick(null, 2, 2);
		// Removing row 1 while Gamma plays leaves Alpha and Gamma, and the database must record
		// one play for Gamma.
		row(1, current_list_remove).performClick();
		runServices();
		assertEquals("[Alpha, Gamma]", queue().getMusicList().toString());
		assertEquals("Repeat all (2 songs)", title());
		assertEquals("1", query("SELECT play_count FROM music WHERE title = 'Gamma'"));
		// Row 1 is now Gamma, the playing song, so removing it must move playback to Alpha.
		row(1, current_list_remove).performClick();
		runServices();
		assertEquals("Alpha", queue().getCurrentMusic().getTitle());
	}

	@Test
	public void clearEmptiesTheQueueAfterConfirming() {
		// The negative answer keeps all three rows, and only the positive one empties the list and
		// clears the current song.
		click(dialog, current_list_delete);
		answer(AlertDialog.BUTTON_NEGATIVE);
		assertEquals(3, list.getCount());
		click(dialog, current_list_delete);
		answer(AlertDialog.BUTTON_POSITIVE);
		assertNull(queue().getCurrentMusic());
		assertEquals(0, list.getCount());
	}

	@Test
	public void closeDismissesAndStopsListening() {
		click(dialog, current_list_close);
		assertFalse(dialog.isShowing());
		// Closing must drop the dialog's playback listener and leave exactly one in the
		// application's list.
		assertEquals(1, MyApplication.instance.playbackListeners.size());
	}
}
