/*
 * Base for the app's dialog fragments. It keeps the host activity and its theme from onAttach,
 * removes the dialog title, and in onStart sizes the window to full width with the height given to
 * setWindowHeight. Subclasses override isBottomDialog or isTranslucent to pin the dialog to the
 * bottom or to drop the dim behind it.
 */
package com.prisario.music.activity.base;

import android.app.Activity;
import android.app.DialogFragment;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

public class BaseFragment extends DialogFragment {
	public Activity activity;
	public AppTheme appTheme;
	private int windowHeight = ViewGroup.LayoutParams.WRAP_CONTENT;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		this.activity = activity;
		this.appTheme = new AppTheme(activity);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setStyle(STYLE_NO_TITLE, 0);
	}

	@Override
	public void onStart() {
		super.onStart();
		Window window = getDialog().getWindow();
		// The window is sized here because the dialog exists by onStart. A height set after this
		// takes effect only on the next start.
		window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, windowHeight);
		if (isBottomDialog()) {
			window.setGravity(Gravity.BOTTOM);
		}
		if (isTranslucent()) {
			window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		}
	}

	protected boolean isBottomDialog() {
		return false;
	}

	protected boolean isTranslucent() {
		return false;
	}

	public void setWindowHeight(int height) {
		windowHeight = height;
	}
}
