/*
 * A ViewAsDialog that stores its sort choice under "sort" plus the menu type; this constructor
 * uses -5.
 */
package com.prisario.music.menu;

import android.app.Activity;

import samsung.music.player.newpro.appshouse.R;

public class AlbumsSortDialog extends ViewAsDialog {

	public AlbumsSortDialog(Activity activity) {
		this(activity, -5);
	}

	AlbumsSortDialog(Activity activity, int menuType) {
		super(activity, "sort" + menuType, R.array.sort_by);
	}
}
