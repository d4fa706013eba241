/*
 * Shows a focusable popup of overflow actions next to an anchor view, and the popup closes on an
 * outside touch. The constructor sets up the window once. show rebuilds the content through the
 * overridable createContentView on every call and records the anchor. onClick either dismisses and
 * starts a screen, or opens a view-as or sort dialog positioned from the tapped row and the
 * recorded anchor. menuType decides which rows are visible and which sort dialog opens.
 */
package com.prisario.music.menu;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.prisario.exit.ExitHelper;
import com.prisario.music.activity.ActivityEqualizer;
import com.prisario.music.activity.SettingActivity;
import com.lb.library.AndroidUtil;
import com.lb.library.DisplayUtil;

import samsung.music.player.newpro.appshouse.R;

public class MorePopupMenu implements View.OnClickListener {

	protected Activity activity;
	protected PopupWindow popupWindow;
	protected View anchorView;
	/**
	 * -5 and -4 show the sort row, and -6 hides the view-as row. In onClick, -5 opens
	 * AlbumsSortDialog and -4 opens ArtistsSortDialog.
	 */
	protected int menuType;

	public MorePopupMenu(Activity activity, int menuType) {
		this.activity = activity;
		this.menuType = menuType;
		popupWindow = new PopupWindow(activity);
		popupWindow.setFocusable(true);
		Drawable bg = activity.getResources().getDrawable(
				R.drawable.popup_menu_bg);
		popupWindow.setBackgroundDrawable(bg);
		popupWindow.setOutsideTouchable(true);
		// The width is fixed at 170dp, converted to pixels for this display. The height follows
		// the content.
		popupWindow.setWidth(DisplayUtil.dp2px(activity, 170.0F));
		popupWindow.setHeight(LayoutParams.WRAP_CONTENT);
	}

	public final void show(View anchor) {
		int location[] = new int[2];
		anchor.getLocationOnScreen(location);
		View contentView = createContentView(activity);
		popupWindow.setContentView(contentView);
		// Stored so that onClick can hand the popup's anchor to the view-as and sort dialogs.
		anchorView = anchor;
		if (AndroidUtil.isPortrait(activity)) {
			// With Gravity.TOP | Gravity.RIGHT, x is 5dp in from the right
			// edge. In portrait the popup's top sits at the anchor's bottom.
			popupWindow.showAtLocation(anchor, Gravity.TOP | Gravity.RIGHT,
					DisplayUtil.dp2px(activity, 5.0F), location[1]
							+ anchor.getHeight());
		} else {
			// In landscape the popup's top is level with the anchor's top. For an anchor at screen
			// y 100 that is 48px tall, portrait places the popup at 148 and landscape at 100.
			popupWindow.showAtLocation(anchor, Gravity.TOP | Gravity.RIGHT,
					DisplayUtil.dp2px(activity, 5.0F), location[1]);
		}
	}

	/**
	 * Subclasses may return another layout, but onClick only handles the five ids wired here.
	 */
	protected View createContentView(Activity parent) {
		LayoutInflater inflater = LayoutInflater.from(parent);
		View menuView = inflater.inflate(R.layout.popup_album_more, null);
		menuView.findViewById(R.id.more_equalizer).setOnClickListener(this);
		menuView.findViewById(R.id.more_setting).setOnClickListener(this);
		menuView.findViewById(R.id.more_exit).setOnClickListener(this);
		TextView more_sort_by = (TextView) menuView
				.findViewById(R.id.more_sort_by);
		// For every other type the sort row is GONE and gets no listener, so its case in onClick
		// can only run for -5 or -4.
		if (menuType == -5
				|| menuType == -4) {
			more_sort_by.setCompoundDrawables(null, null,
					createArrowDrawable(), null);
			more_sort_by.setOnClickListener(this);
		} else {
			more_sort_by.setVisibility(View.GONE);
		}
		TextView more_view_as = (TextView) menuView
				.findViewById(R.id.more_view_as);
		if (menuType == -6) {
			more_view_as.setVisibility(View.GONE);
		} else {
			more_view_as.setCompoundDrawables(null, null,
					createArrowDrawable(), null);
			more_view_as.setOnClickListener(this);
		}
		return menuView;
	}

	/**
	 * setCompoundDrawables draws with the bounds exactly as set, so they must be fixed here. The
	 * arrow is half as wide as it is tall: 14dp at density 2 gives 28px, so the bounds are 14 by
	 * 28.
	 */
	protected final Drawable createArrowDrawable() {
		Drawable arrow = activity.getResources().getDrawable(
				R.drawable.ic_more_arrow);
		int size = DisplayUtil.dp2px(activity, 14.0F);
		arrow.setBounds(0, 0, size / 2, size);
		return arrow;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.more_exit:
			// Closed first, so the popup does not stay over the exit dialog.
			popupWindow.dismiss();
			ExitHelper.showExitDialog(activity, new ExitListener(this));
			break;
		case R.id.more_setting:
			popupWindow.dismiss();
			activity.startActivity(new Intent(activity, SettingActivity.class));
			break;
		case R.id.more_view_as:
			// In portrait the popup stays open behind the dialog, and in landscape it is dismissed
			// first. The sort case follows the same rule.
			if (!AndroidUtil.isPortrait(activity)) {
				popupWindow.dismiss();
			}
			ViewAsDialog viewAsDialog = new ViewAsDialog(activity, menuType);
			viewAsDialog.show(v, anchorView);
			break;
		case R.id.more_sort_by:
			if (!AndroidUtil.isPortrait(activity)) {
				popupWindow.dismiss();
			}
			if (menuType == -5) {
				AlbumsSortDialog sorDialog = new AlbumsSortDialog(
						activity);
				sorDialog.show(v, anchorView);
			} else if (menuType == -4) {
				ArtistsSortDialog sorDialog = new ArtistsSortDialog(
						activity);
				sorDialog.show(v, anchorView);
			}
			break;
		case R.id.more_equalizer:
			popupWindow.dismiss();
			activity.startActivity(new Intent(activity, ActivityEqualizer.class));
			break;
		}
	}
}
