/*
 * Lets the user tick songs from the MusicSet passed as the "set" extra and turn them into a new
 * playlist. onCreate builds a button above a multiple-choice list. The button's click collects the
 * ticked songs and hands them to PlaylistEditFragment in mode 3 under the "musics" argument.
 * onPlaylistCreated closes this screen.
 */
package com.prisario.music.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.prisario.music.entity.Music;
import com.prisario.music.entity.MusicSet;
import com.prisario.music.menu.PlaylistEditFragment;
import com.prisario.music.model.db.MusicDatabase;

import samsung.music.player.newpro.appshouse.R;

import java.util.ArrayList;

public final class ActivityEdit extends Activity implements View.OnClickListener {
	private ListView listView;
	private ArrayList<Music> musics;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		musics = MusicDatabase.getInstance().getMusicList((MusicSet) getIntent().getSerializableExtra("set"));
		listView = new ListView(this);
		listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
		listView.setAdapter(new ArrayAdapter<Music>(this, android.R.layout.simple_list_item_multiple_choice, musics));
		Button button = new Button(this);
		button.setText(R.string.new_playlist);
		button.setOnClickListener(this);
		LinearLayout layout = new LinearLayout(this);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.addView(button);
		layout.addView(listView);
		setContentView(layout);
	}

	@Override
	public void onClick(View view) {
		ArrayList<Music> checked = new ArrayList<Music>();
		// Row position i is musics.get(i) because the adapter wraps this same list. If nothing is
		// ticked, the fragment still opens with an empty list.
		for (int i = 0; i < musics.size(); i++) {
			if (listView.isItemChecked(i)) {
				checked.add(musics.get(i));
			}
		}
		PlaylistEditFragment playlistEditFragment = PlaylistEditFragment.newInstance(null, null, 3);
		// The songs go into the bundle that newInstance already attached, and this must happen
		// before show so the fragment has them when it starts.
		playlistEditFragment.getArguments().putSerializable("musics", checked);
		playlistEditFragment.show(getFragmentManager(), null);
	}

	public void onPlaylistCreated() {
		finish();
	}
}
