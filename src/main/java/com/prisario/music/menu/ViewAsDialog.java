/*
 * Stores the chosen index in the private "choices" preferences under a key held by each instance.
 * The public constructor builds that key from the menu type, so each menu type remembers its own
 * choice. show opens the list with the stored index checked. onClick saves the picked index,
 * closes the dialog and then calls every registered playback listener through
 * MusicPlayService.notifyMusicDataChanged.
 */
package com.prisario.music.menu;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import com.prisario.music.service.MusicPlayService;

import samsung.music.player.newpro.appshouse.R;

/**
 * A single-choice list whose choice is kept for one kind of set: here list (0) or grid (1).
 */
public class ViewAsDialog implements DialogInterface.OnClickListener {
	private final Activity activity;
	private final String key;
	private final int choicesRes;

	public ViewAsDialog(Activity activity, int menuType) {
		// For example, menu type 3 gives the key "view_as3".
		this(activity, "view_as" + menuType, R.array.view_as);
	}

	ViewAsDialog(Activity activity, String key, int choicesRes) {
		this.activity = activity;
		this.key = key;
		this.choicesRes = choicesRes;
	}

	/**
	 * Returns 0 when nothing has been saved for the key yet, so the first item is checked by
	 * default.
	 */
	public static int getChoice(Context context, String key) {
		return context.getSharedPreferences("choices", Context.MODE_PRIVATE).getInt(key, 0);
	}

	public void show(View clicked, View anchor) {
		new AlertDialog.Builder(activity).setSingleChoiceItems(choicesRes, getChoice(activity, key), this).show();
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// apply writes to disk in the background but updates the in-memory value at once, so a
		// getChoice call made straight afterwards already sees the new index.
		activity.getSharedPreferences("choices", Context.MODE_PRIVATE).edit().putInt(key, which).apply();
		dialog.dismiss();
		MusicPlayService.notifyMusicDataChanged(activity);
	}
}
