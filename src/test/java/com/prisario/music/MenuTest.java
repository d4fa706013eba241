/*
 * Runs each menu action end to end through AppTest's helpers, then checks the grid rows, the play
 * queue, the database tables, the files on disk, toasts and started activities. Song tests open a
 * set on the start grid, long-press Alpha and choose a cell. Set tests switch the kind spinner and
 * long-press a set name. Skin tests create a file in the app's skin folder. Playlist ids can be
 * predicted: Favourites is 1 and the first playlist a test creates is 2.
 */
package com.prisario.music;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static samsung.music.player.newpro.appshouse.R.id.*;
import static samsung.music.player.newpro.appshouse.R.string.*;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.media.RingtoneManager;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.prisario.music.activity.ActivityEdit;
import com.prisario.music.model.db.MusicDatabase;
import com.prisario.music.model.skin.SkinManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.Arrays;

/** The song menu, the set menu, the playlist dialog and the skin options, as the start opens them. */
public class MenuTest extends AppTest {
	/**
	 * The picture file listSkins creates in the app's skin folder.
	 */
	private File blue;
	private final File alpha = new File(folder, "a.mp3");
	private final MusicDatabase database = MusicDatabase.getInstance();

	/** Opens a set of the playlists kind and long-presses Alpha in it. */
	private Dialog menu(String set) {
		tap(set);
		return press("Alpha");
	}

	/**
	 * Presses the artwork choose button, checks that an image picker was started for a result, and
	 * feeds uri back as that result, as the picker app would.
	 */
	private void choosePicture(String uri) {
		click(ShadowDialog.getLatestDialog(), artwork_choose);
		var picker = shadowOf(activity).getNextStartedActivityForResult().intent;
		assertEquals("image/*", picker.getType());
		shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.parse(uri)));
	}

	/**
	 * The started intent carries the actual send intent in EXTRA_INTENT, the way a chooser intent
	 * does.
	 */
	private Intent shared() {
		return shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
	}

	@Test
	public void enqueueAppendsOnce() {
		// Neither choose call runs the service. The one runServices call delivers both enqueue
		// intents, and the second adds nothing because Alpha is already queued.
		choose(menu("All songs"), operation_enqueue);
		choose(press("Alpha"), operation_enqueue);
		runServices();
		assertEquals("[Alpha]", queue().getMusicList().toString());
	}

	@Test
	public void addToAPlaylistOrANewOne() {
		// Item 1 of the list adds to Favourites (id 1). Item 0 asks for a new name, and Mix then
		// becomes playlist 2.
		choose(menu("All songs"), add_to);
		pick(1);
		assertEquals("Added to the playlist", toast());
		assertEquals("[Alpha]", songs(1, null).toString());
		choose(press("Alpha"), add_to);
		pick(1);
		// The second add hits the UNIQUE playlist and song pair, so addToPlaylist returns false.
		assertEquals("Already in the playlist", toast());
		choose(press("Alpha"), add_to);
		pick(0);
		name("Mix");
		assertEquals("[Alpha]", songs(2, null).toString());
	}

	@Test
	public void ringtoneIsTheSongsFileUnlessItIsGone() {
		choose(menu("All songs"), dlg_ringtone);
		assertEquals("Ringtone set", toast());
		// The ringtone is the file Uri of the song's path.
		assertEquals(Uri.fromFile(alpha), RingtoneManager.getActualDefaultRingtoneUri(activity, RingtoneManager.TYPE_RINGTONE));
		// Deleting the file makes RingtoneUtil's existence check fail while the song's row
		// remains.
		alpha.delete();
		choose(press("Alpha"), dlg_ringtone);
		assertEquals("Could not set the ringtone", toast());
	}

	@Test
	public void artworkIsStoredUnderTheSongAndRemoved() {
		choose(menu("All songs"), dlg_manage_artwork);
		// The name field shows the song's artist and album joined by " - ".
		assertEquals("Ann - First", ((TextView) ShadowDialog.getLatestDialog().findViewById(artwork_name)).getText().toString());
		choosePicture("content://pictures/1");
		// A song's picture row uses its id with an empty s_name, which is the same key deleteMusic
		// removes.
		assertEquals("content://pictures/1", query("SELECT path FROM album_picture WHERE s_id = " + song("Alpha").getId() + " AND s_name = ''"));
		choose(press("Alpha"), dlg_manage_artwork);
		click(ShadowDialog.getLatestDialog(), artwork_remove);
		// Removing the artwork clears the only picture row in the table.
		assertEquals("0", query("SELECT count(*) FROM album_picture"));
	}

	@Test
	public void shareSendsTheFile() {
		choose(menu("All songs"), dlg_share_music);
		Intent send = shared();
		assertEquals(Intent.ACTION_SEND, send.getAction());
		// A single song is shared as one stream: the file Uri of its path.
		assertEquals(Uri.fromFile(alpha), send.getParcelableExtra(Intent.EXTRA_STREAM));
	}

	@Test
	public void removeFromRecentlyPlayedAndFromThePlayingFavourites() {
		tap("All songs");
		// Playing Alpha sets its play_time, which puts it in Recently played.
		tap("Alpha");
		// Going back returns to the start grid, where the next set is tapped.
		activity.onBackPressed();
		choose(menu("Recently played"), dlg_remove);
		assertEquals("[]", rows());
		// Alpha goes into Favourites directly through the database, not the menu.
		database.addToPlaylist(song("Alpha").getId(), 1);
		activity.onBackPressed();
		choose(menu("Favourites"), dlg_remove);
		// Nothing drains the service intents after this remove, so the first one it sent can still
		// be read here, ahead of any other.
		assertEquals("opraton_action_update_music", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService().getAction());
		assertEquals("[]", rows());
	}

	@Test
	public void deleteFileAfterConfirming() {
		tap("All songs");
		// Alpha is queued and playing when it is deleted, so the delete must also take it off the
		// queue.
		tap("Alpha");
		choose(press("Alpha"), dlg_delete_file);
		answer(AlertDialog.BUTTON_POSITIVE);
		assertFalse(alpha.exists());
		assertEquals("[Beta, Gamma]", rows());
		assertEquals("[Beta, Gamma]", queue().getMusicList().toString());
	}

	@Test
	public void detailsButtonClosesTheMenuAndShowsTheSong() {
		var menu = menu("All songs");
		click(menu, music_menu_detail);
		assertFalse(menu.isShowing());
		String detail = shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
		// The message fills the song_detail string with title, artist, album, genre and path, in
		// that order.
		assertEquals("Title: Alpha\nArtist: Ann\nAlbum: First\nGenre: Rock\nPath: " + alpha, detail);
	}

	/** A playlist "Mix" holding Alpha, with artwork, listed in the start. */
	private void mix() {
		int mix = database.createPlaylist("Mix").getId();
		database.addToPlaylist(song("Alpha").getId(), mix);
		// Picture row keyed by the playlist's id and name, matching the key deletePlaylist and
		// rename use.
		database.getDatabase().execSQL("INSERT INTO album_picture VALUES(?, 'Mix', 'p')", new Object[]{mix});
		// Selecting kind 0 again makes the start grid list Mix next to the built-in sets.
		kind(0);
	}

	@Test
	public void itemsMatchTheSet() {
		// Kind 1 lists albums, whose menu offers six cells.
		kind(1);
		assertEquals(Arrays.asList(operation_play, operation_enqueue, add_to, dlg_manage_artwork,
				slidingmenu_share, equize_edit_delete), cells(press("First")));
		mix();
		// Favourites offers no add, rename, artwork or delete cells, while the user playlist Mix
		// gets rename and its own delete.
		assertEquals(Arrays.asList(operation_play, operation_enqueue, slidingmenu_share), cells(press("Favourites")));
		assertEquals(Arrays.asList(operation_play, operation_enqueue, list_rename, dlg_manage_artwork,
				slidingmenu_share, list_delete), cells(press("Mix")));
		// Kind 3 lists folders by full path, and the menu title shows only the last folder name.
		kind(3);
		assertEquals("x", ((TextView) press(folder + "/x").findViewById(music_menu_title)).getText().toString());
	}

	@Test
	public void playPlaysTheSetFromItsFirstSong() {
		kind(1);
		// Album First holds Alpha and Gamma in title order, so the play starts at Alpha.
		choose(press("First"), operation_play);
		runServices();
		assertEquals("Alpha", queue().getCurrentMusic().getTitle());
		assertEquals("[Alpha, Gamma]", queue().getMusicList().toString());
	}

	@Test
	public void enqueueAppendsTheSetsSongs() {
		kind(1);
		// Sets are appended in the order they were chosen, each one in title order.
		choose(press("Second"), operation_enqueue);
		choose(press("First"), operation_enqueue);
		runServices();
		assertEquals("[Beta, Alpha, Gamma]", queue().getMusicList().toString());
	}

	@Test
	public void renameFillsTheNameAndRenamesItsArtworkToo() {
		mix();
		choose(press("Mix"), list_rename);
		// The rename dialog opens with the current name already filled in.
		assertEquals("Mix", ((EditText) ShadowDialog.getLatestDialog().findViewById(new_playlist_edittext)).getText().toString());
		name("Road");
		assertEquals("[All songs, Recently played, Favourites, Road]", rows());
		// The picture row follows the new name, so it stays keyed by the playlist's id and name.
		assertEquals("Road", query("SELECT s_name FROM album_picture"));
	}

	@Test
	public void addToPlaylistAddsTheSetsSongs() {
		kind(1);
		choose(press("First"), add_to);
		pick(1);
		// Both songs of album First reach Favourites, in title order.
		assertEquals("[Alpha, Gamma]", songs(1, null).toString());
	}

	@Test
	public void artworkIsStoredUnderTheSet() {
		kind(1);
		choose(press("First"), dlg_manage_artwork);
		choosePicture("content://pictures/2");
		// A set's picture is keyed by its kind as s_id, -5 for albums, and by the set name.
		assertEquals("content://pictures/2", query("SELECT path FROM album_picture WHERE s_id = -5 AND s_name = 'First'"));
	}

	@Test
	public void shareSendsEverySongOrToastsWhenEmpty() {
		kind(1);
		choose(press("First"), slidingmenu_share);
		Intent send = shared();
		// Several songs go out as one SEND_MULTIPLE with their file Uris in title order.
		assertEquals(Intent.ACTION_SEND_MULTIPLE, send.getAction());
		assertEquals(Arrays.asList(Uri.fromFile(alpha), Uri.fromFile(new File(folder, "x/c.ogg"))),
				send.getParcelableArrayListExtra(Intent.EXTRA_STREAM));
		// An empty playlist shows a toast instead of starting any activity.
		database.createPlaylist("Empty");
		kind(0);
		choose(press("Empty"), slidingmenu_share);
		assertEquals("The list is empty", toast());
		assertNull(shadowOf(activity).getNextStartedActivity());
	}

	@Test
	public void deletePlaylistKeepsItsSongs() {
		mix();
		choose(press("Mix"), list_delete);
		answer(AlertDialog.BUTTON_POSITIVE);
		assertEquals("[All songs, Recently played, Favourites]", rows());
		// Adds the playlist_music and album_picture row counts in one query, so both must be 0.
		assertEquals("0", query("SELECT (SELECT count(*) FROM playlist_music) + count(*) FROM album_picture"));
		// Deleting a playlist leaves all three songs in the library.
		assertEquals(3, songs(-3, null).size());
	}

	@Test
	public void deleteSongsDeletesTheSetsFiles() {
		kind(1);
		choose(press("First"), equize_edit_delete);
		answer(AlertDialog.BUTTON_POSITIVE);
		// Deleting album First removes both its files and rows, so only Second remains.
		assertFalse(alpha.exists() || new File(folder, "x/c.ogg").exists());
		assertEquals("[Beta]", songs(-3, null).toString());
		assertEquals("[Second]", rows());
	}

	@Test
	public void emptyTakenNamesAndCancelChangeNothing() {
		open(main_new_playlist);
		// A blank name is refused and the dialog stays open, so the next name call types into the
		// same dialog.
		name(" ");
		assertEquals("Enter a name", toast());
		// Favourites already exists, so that name is refused as taken.
		name("Favourites");
		assertEquals("That name is taken", toast());
		click(ShadowDialog.getLatestDialog(), dialog_button_cancel);
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		assertEquals("[All songs, Recently played, Favourites]", rows());
	}

	@Test
	public void saveQueueMakesAPlaylistOfTheWholeQueue() {
		tap("All songs");
		// Tapping Beta in All songs queues all three songs, and saving the queue copies the whole
		// list, not just the current song.
		tap("Beta");
		open(main_save_queue);
		name("Queue");
		assertEquals("Saved", toast());
		assertEquals("[Alpha, Beta, Gamma]", songs(2, null).toString());
	}

	@Test
	public void pickedSongsMakeAPlaylistAndCloseTheEditor() {
		open(main_edit);
		// The editor is built from the intent main_edit started.
		var edit = Robolectric.buildActivity(ActivityEdit.class, shadowOf(activity).getNextStartedActivity()).setup().get();
		var layout = (ViewGroup) content(edit);
		((ListView) layout.getChildAt(1)).setItemChecked(1, true);
		// With row 1 (Beta) checked, clicking the layout's first child asks for a playlist name
		// for the checked songs.
		layout.getChildAt(0).performClick();
		runServices();
		name("Picked");
		assertEquals("Added to the playlist", toast());
		assertEquals("[Beta]", songs(2, null).toString());
		// Saving the playlist finishes the editor.
		assertTrue(edit.isFinishing());
	}

	@Test
	public void newPlaylistIsEmptyAndListed() {
		open(main_new_playlist);
		name("Mix");
		assertEquals("[All songs, Recently played, Favourites, Mix]", rows());
		// A new playlist starts with no songs.
		assertEquals(0, songs(2, null).size());
	}

	/**
	 * Kind 5 lists the skins: the plain entry first, then each file in the skin folder.
	 */
	private void listSkins() throws Exception {
		blue = new File(activity.getExternalFilesDir("skin"), "blue.png");
		blue.createNewFile();
		kind(5);
		assertEquals("[Plain, blue.png]", rows());
	}

	/**
	 * Taps a skin row and presses a button in the dialog it opens.
	 */
	private void use(String skin, int button) {
		tap(skin);
		click(ShadowDialog.getLatestDialog(), button);
	}

	@Test
	public void useShowsTheSkinOrThePlainBackground() throws Exception {
		listSkins();
		use("blue.png", skin_select);
		// Picking a picture skin saves mode 1 and paints the window background with a bitmap.
		assertEquals(1, SkinManager.getSkinMode(activity));
		assertTrue(activity.getWindow().getDecorView().getBackground() instanceof BitmapDrawable);
		tap("Plain");
		// The plain skin cannot be deleted, so its delete button is hidden.
		assertEquals(View.GONE, ShadowDialog.getLatestDialog().findViewById(skin_delete).getVisibility());
		click(ShadowDialog.getLatestDialog(), skin_select);
		assertTrue(activity.getWindow().getDecorView().getBackground() instanceof ColorDrawable);
	}

	@Test
	public void deleteRemovesTheCurrentSkin() throws Exception {
		listSkins();
		use("blue.png", skin_select);
		// Deleting the current skin falls back to the plain skin, whose url is null.
		use("blue.png", skin_delete);
		assertFalse(blue.exists());
		assertEquals("[Plain]", rows());
		assertNull(SkinManager.getCurrentSkin(activity).url);
	}
}
