/*
 * A single checkbox switches skin mode between 1 and 0. It stores the mode through SkinManager and
 * then asks the registered skin updater to redraw at once.
 */
package com.prisario.music.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.prisario.music.activity.base.MyApplication;
import com.prisario.music.model.skin.SkinManager;

import samsung.music.player.newpro.appshouse.R;

public final class SettingActivity extends Activity implements CompoundButton.OnCheckedChangeListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		CheckBox skinMode = new CheckBox(this);
		skinMode.setText(R.string.skin_mode);
		skinMode.setChecked(SkinManager.getSkinMode(this) == 1);
		skinMode.setOnCheckedChangeListener(this);
		setContentView(skinMode);
	}

	@Override
	public void onCheckedChanged(CompoundButton button, boolean checked) {
		SkinManager.setSkinMode(this, checked ? 1 : 0);
		// skinUpdater must already be set, as MainActivity's onCreate does; if it is null, this
		// call throws.
		MyApplication.skinUpdater.update();
	}
}
