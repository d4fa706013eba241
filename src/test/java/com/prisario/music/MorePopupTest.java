/*
 * Checks the popup opened by the main_more button in each of its roles: which entries show for
 * each kind, and what the equalizer, settings, exit, sort-by and view-as entries lead to. item
 * opens the popup anew and reads the entry from the application's latest popup window. more clicks
 * that entry and then calls runServices before any assert. Screens that an entry starts are built
 * by hand from the next started intent, because Robolectric records started activities instead of
 * launching them.
 */
package com.prisario.music;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static samsung.music.player.newpro.appshouse.R.id.*;

import android.app.AlertDialog;
import android.graphics.drawable.BitmapDrawable;
import android.media.audiofx.AudioEffect;
import android.view.View;
import android.widget.SeekBar;

import com.prisario.music.activity.ActivityEqualizer;
import com.prisario.music.activity.SettingActivity;
import com.prisario.music.activity.base.MyApplication;
import com.prisario.music.model.skin.SkinItem;
import com.prisario.music.model.skin.SkinManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

public class MorePopupTest extends AppTest {

	/**
	 * Opening on every call means a lookup after a kind change or after an earlier click never
	 * reads an older popup.
	 */
	private View item(int id) {
		open(main_more);
		return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(id);
	}

	private void more(int id) {
		item(id).performClick();
		runServices();
	}

	@Test
	public void sortByForAlbumsAndArtistsOnlyViewAsForAllButFolders() {
		// Kinds 0 to 3: sort-by shows only for kinds 1 and 2, and view-as for all but kind 3. For
		// example, kind 2 expects both entries visible and kind 3 neither.
		for (int kind = 0; kind < 4; kind++) {
			kind(kind);
			assertEquals(kind == 1 || kind == 2, item(more_sort_by).getVisibility() == View.VISIBLE);
			assertEquals(kind != 3, item(more_view_as).getVisibility() == View.VISIBLE);
		}
	}

	@Test
	public void equalizerBarSetsItsBand() {
		var equalizer = MyApplication.instance.getPlayManager().getEqualizer();
		// the device's part: its level range, and every band flat
		equalizer.setParameter(AudioEffect.intToByteArray(1), AudioEffect.concatArrays(AudioEffect.shortToByteArray((short) -1500), AudioEffect.shortToByteArray((short) 1500)));
		// With every band flat first, the later reading of 1500 can come only from the seek bar
		// move.
		for (short band = 0; band < equalizer.getNumberOfBands(); band++) {
			equalizer.setBandLevel(band, (short) 0);
		}
		more(more_equalizer);
		var screen = Robolectric.buildActivity(ActivityEqualizer.class, shadowOf(activity).getNextStartedActivity()).setup().get();
		// The tag is a Short, and findViewWithTag compares with equals, so an Integer 1 would find
		// nothing.
		SeekBar bar = content(screen).findViewWithTag((short) 1);
		// The bar's maximum must map to the top of the -1500..1500 range, so band 1 reads 1500.
		bar.setProgress(bar.getMax());
		assertEquals(1500, equalizer.getBandLevel((short) 1));
	}

	@Test
	public void settingsSkinModeShowsTheSkin() throws Exception {
		SkinItem skin = new SkinItem();
		skin.url = activity.getExternalFilesDir("skin") + "/blue.png";
		// The file is created empty so that the skin's url names a file that exists.
		new File(skin.url).createNewFile();
		SkinManager.setCurrentSkin(activity, skin);
		more(more_setting);
		// Clicking the settings screen's content must switch the skin mode to 1 and put a bitmap
		// behind the main window.
		content(Robolectric.buildActivity(SettingActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get()).performClick();
		assertEquals(1, SkinManager.getSkinMode(activity));
		assertTrue(activity.getWindow().getDecorView().getBackground() instanceof BitmapDrawable);
	}

	@Test
	public void exitStopsTheServiceAndFinishesAfterConfirming() {
		// The popup is opened again for the second try. The negative button must leave the
		// activity running, and only the positive one stops MusicPlayService and finishes.
		more(more_exit);
		answer(AlertDialog.BUTTON_NEGATIVE);
		assertFalse(activity.isFinishing());
		more(more_exit);
		answer(AlertDialog.BUTTON_POSITIVE);
		// The service is matched by the suffix of its class name.
		assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getNextStoppedService().getComponent().getClassName().endsWith("MusicPlayService"));
		assertTrue(activity.isFinishing());
	}

	@Test
	public void sortByOrdersTheAlbumsAndKeepsTheChoice() {
		kind(1);
		more(more_sort_by);
		pick(1);
		assertEquals("[Second, First]", rows());
		// Moving to kind 0 and back rebuilds the list, which shows that the sort choice was kept.
		kind(0);
		kind(1);
		assertEquals("[Second, First]", rows());
	}

	@Test
	public void viewAsGridShowsTwoColumnsForThatKind() {
		more(more_view_as);
		pick(1);
		// The grid is per kind: kind 0 gets two columns while kind 1 keeps one.
		assertEquals(2, grid.getNumColumns());
		kind(1);
		assertEquals(1, grid.getNumColumns());
	}
}
