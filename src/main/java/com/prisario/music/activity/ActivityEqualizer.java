/*
 * Shows one SeekBar per band of the shared player's Equalizer and writes each bar's position back
 * as that band's level. Bars run from 0 to the width of the level range, so 0 stands for the
 * lowest level. For example, with a range of {-1500, 1500} millibels the bar's max is 3000, and
 * progress 1800 sets level 300.
 */
package com.prisario.music.activity;

import android.app.Activity;
import android.media.audiofx.Equalizer;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import com.prisario.music.activity.base.MyApplication;

public final class ActivityEqualizer extends Activity implements SeekBar.OnSeekBarChangeListener {
	private Equalizer equalizer;
	private short minLevel;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		equalizer = MyApplication.instance.getPlayManager().getEqualizer();
		short[] range = equalizer.getBandLevelRange();
		minLevel = range[0];
		LinearLayout layout = new LinearLayout(this);
		layout.setOrientation(LinearLayout.VERTICAL);
		for (short band = 0; band < equalizer.getNumberOfBands(); band++) {
			SeekBar seekBar = new SeekBar(this);
			seekBar.setMax(range[1] - range[0]);
			seekBar.setProgress(equalizer.getBandLevel(band) - range[0]);
			// The band index is stored as a boxed Short, and onProgressChanged unboxes it to know
			// which band to set.
			seekBar.setTag(band);
			seekBar.setOnSeekBarChangeListener(this);
			layout.addView(seekBar);
		}
		setContentView(layout);
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		equalizer.setBandLevel((Short) seekBar.getTag(), (short) (progress + minLevel));
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
	}
}
