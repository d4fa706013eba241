/*
 * Base class for Robolectric UI tests. Its helpers drive MainActivity's main grid, its long-press
 * menus and its dialogs, then run the main looper and replay queued service intents so that
 * MusicPlayService handles them synchronously. Songs are empty files whose tags and durations are
 * registered with the Robolectric shadows, so MediaMetadataRetriever and MediaPlayer treat them as
 * real media. Helpers that end in runServices leave the queue and the database settled for
 * assertions. choose and press only idle the looper, so any service intents they start stay
 * pending.
 */
package com.prisario.music;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.media.MediaMetadataRetriever;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.Spinner;

import com.prisario.music.activity.MainActivity;
import com.prisario.music.activity.base.MyApplication;
import com.prisario.music.entity.Music;
import com.prisario.music.entity.MusicSet;
import com.prisario.music.model.db.MusicDatabase;
import com.prisario.music.model.player.PlayQueue;
import com.prisario.music.service.MusicPlayService;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.util.ArrayList;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

import samsung.music.player.newpro.appshouse.R;

/** Lays three tagged songs in the Music folder, opens MainActivity and acts as a person would. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
	/**
	 * The same folder MusicDatabase.scan walks.
	 */
	protected final File folder = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC);
	protected MainActivity activity;
	protected GridView grid;

	/**
	 * The songs are laid down before MainActivity is built, so they are in place when it starts.
	 * c.ogg sits in subfolder x, giving a second folder set. Alpha and Gamma share artist Ann,
	 * album First and genre Rock.
	 */
	@Before
	public void start() throws Exception {
		song("a.mp3", "Alpha", "Ann", "First", "Rock");
		song("b.mp3", "Beta", "Bob", "Second", "Pop");
		song("x/c.ogg", "Gamma", "Ann", "First", "Rock");
		activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		grid = activity.findViewById(R.id.main_grid);
	}

	/**
	 * tags are title, artist, album and genre, in that order. The file itself is empty; the
	 * shadows supply its metadata and a 60000 ms duration with no preparation delay.
	 */
	private void song(String name, String... tags) throws Exception {
		File file = new File(folder, name);
		// mkdirs creates x for x/c.ogg and does nothing for files at the top level.
		file.getParentFile().mkdirs();
		file.createNewFile();
		int[] keys = {MediaMetadataRetriever.METADATA_KEY_TITLE, MediaMetadataRetriever.METADATA_KEY_ARTIST, MediaMetadataRetriever.METADATA_KEY_ALBUM, MediaMetadataRetriever.METADATA_KEY_GENRE};
		for (int i = 0; i < 4; i++) {
			ShadowMediaMetadataRetriever.addMetadata(file.getPath(), keys[i], tags[i]);
		}
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(file.getPath()), new ShadowMediaPlayer.MediaInfo(60000, 0));
	}

	/**
	 * Prints the grid items' toString values in "[a, b]" form, the shape the tests compare
	 * against.
	 */
	protected String rows() {
		return IntStream.range(0, grid.getCount()).mapToObj(grid::getItemAtPosition).collect(Collectors.toList()).toString();
	}

	/**
	 * Idling lets the posted selection callback run before the test reads the grid.
	 */
	protected void kind(int position) {
		((Spinner) activity.findViewById(R.id.main_kind)).setSelection(position);
		ShadowLooper.idleMainLooper();
	}

	/**
	 * Linear search on toString; a text that is not present runs past the end, and
	 * getItemAtPosition then fails the test.
	 */
	private int row(String text) {
		int i = 0;
		while (!grid.getItemAtPosition(i).toString().equals(text)) {
			i++;
		}
		return i;
	}

	/**
	 * Clicks the row whose item prints as text, then runs any service requests the click made.
	 */
	protected void tap(String text) {
		grid.performItemClick(null, row(text), 0);
		runServices();
	}

	/**
	 * Calls the long-click listener directly rather than through a view, then returns the newest
	 * dialog, which is the menu it opened.
	 */
	protected Dialog press(String text) {
		grid.getOnItemLongClickListener().onItemLongClick(grid, null, row(text), 0);
		ShadowLooper.idleMainLooper();
		return ShadowDialog.getLatestDialog();
	}

	/**
	 * Builds each cell's view from the adapter and reads its id, so the result lists the menu's
	 * items in grid order.
	 */
	protected ArrayList<Integer> cells(Dialog menu) {
		GridView cells = menu.findViewById(R.id.music_menu_grid);
		ArrayList<Integer> labels = new ArrayList<Integer>();
		for (int i = 0; i < cells.getCount(); i++) {
			labels.add(cells.getAdapter().getView(i, null, cells).getId());
		}
		return labels;
	}

	/** Clicks a menu's cell by its label; the services' intents wait for runServices. */
	protected void choose(Dialog menu, int label) {
		GridView cells = menu.findViewById(R.id.music_menu_grid);
		// The fresh cell view and its position are passed as the clicked view, the position and
		// the row id.
		int i = cells(menu).indexOf(label);
		cells.performItemClick(cells.getAdapter().getView(i, null, cells), i, i);
		ShadowLooper.idleMainLooper();
	}

	/**
	 * Clicks the view with that id inside the dialog, then delivers the service intents.
	 */
	protected void click(Dialog dialog, int id) {
		dialog.findViewById(id).performClick();
		runServices();
	}

	protected void open(int button) {
		activity.findViewById(button).performClick();
		runServices();
	}

	/**
	 * button is an AlertDialog.BUTTON_* constant of the newest alert dialog.
	 */
	protected void answer(int button) {
		ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
		runServices();
	}

	/**
	 * Clicks the list item at that index in the newest alert dialog.
	 */
	protected void pick(int item) {
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
		runServices();
	}

	/**
	 * Types into the newest dialog's playlist name field and presses its OK button.
	 */
	protected void name(String name) {
		Dialog dialog = ShadowDialog.getLatestDialog();
		((EditText) dialog.findViewById(R.id.new_playlist_edittext)).setText(name);
		click(dialog, R.id.dialog_button_ok);
	}

	/** Delivers each intent that started the service, as the system would. */
	protected void runServices() {
		// The first idle lets posted work send its intents. Each intent gets a freshly created
		// service started with it, and the loop runs until none is left, so intents sent by the
		// handlers themselves are delivered too. The last idle runs whatever the listeners posted.
		ShadowLooper.idleMainLooper();
		Intent intent;
		while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
			Robolectric.buildService(MusicPlayService.class, intent).create().startCommand(0, 1);
		}
		ShadowLooper.idleMainLooper();
	}

	/**
	 * Throws a NullPointerException when no toast has been shown.
	 */
	protected static String toast() {
		return ShadowToast.getTextOfLatestToast().toString();
	}

	/**
	 * First child of the content frame, which is the root of the layout the screen set.
	 */
	protected static View content(Activity screen) {
		return ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0);
	}

	/**
	 * The live queue object, so assertions see every change made by the service.
	 */
	protected static PlayQueue queue() {
		return MyApplication.instance.getPlayManager().getQueue();
	}

	/**
	 * Returns the first column of the first row as a string, for example "0" from a count.
	 */
	protected static String query(String sql) {
		return DatabaseUtils.stringForQuery(MusicDatabase.getInstance().getDatabase(), sql, null);
	}

	/**
	 * Goes through the app's own getMusicList, so setId follows its rules: positive ids are
	 * playlists, and -3 gives all songs by title.
	 */
	protected static ArrayList<Music> songs(int setId, String name) {
		return MusicDatabase.getInstance().getMusicList(new MusicSet(setId, name));
	}

	/**
	 * Exact title match among all songs; get throws if nothing matches.
	 */
	protected static Music song(String title) {
		return songs(-3, null).stream().filter(music -> music.getTitle().equals(title)).findFirst().get();
	}
}
