/*
 * Lets the user pick an image as a set's artwork or remove the current one. The search params
 * arrive as a serializable argument. Choose starts a content picker and stores the returned URI in
 * album_picture, while remove stores nothing. Either way, save replaces the row for this id and
 * name, tells every playback listener the artwork changed, and closes the dialog.
 */
package com.prisario.music.menu;

import android.app.Activity;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.prisario.music.activity.base.BaseFragment;
import com.prisario.music.activity.base.MyApplication;
import com.prisario.music.activity.base.PlaybackListener;
import com.prisario.music.model.artwork.ArtworkSearchParams;
import com.prisario.music.model.db.MusicDatabase;

import samsung.music.player.newpro.appshouse.R;

public final class ArtworkDialog extends BaseFragment implements View.OnClickListener {
	private ArtworkSearchParams params;

	public static ArtworkDialog newInstance(ArtworkSearchParams params) {
		ArtworkDialog artworkDialog = new ArtworkDialog();
		Bundle bundle = new Bundle();
		bundle.putSerializable("params", params);
		artworkDialog.setArguments(bundle);
		return artworkDialog;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		params = (ArtworkSearchParams) getArguments().getSerializable("params");
		// Type 0 shows "artist - album". Other types join title and artist with no separator, so
		// title "Rock" with an empty artist shows "Rock".
		View contentView = inflater.inflate(R.layout.dialog_artwork, null);
		((TextView) contentView.findViewById(R.id.artwork_name)).setText(params.type == 0 ? params.artist + " - " + params.album : params.title + params.artist);
		contentView.findViewById(R.id.artwork_choose).setOnClickListener(this);
		contentView.findViewById(R.id.artwork_remove).setOnClickListener(this);
		return contentView;
	}

	@Override
	public void onClick(View view) {
		if (view.getId() == R.id.artwork_choose) {
			startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), 1);
		} else {
			save(null);
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A cancelled pick or a missing result saves nothing, so the existing artwork stays.
		if (resultCode == Activity.RESULT_OK && data != null) {
			save(data.getData().toString());
		}
	}

	private void save(String path) {
		SQLiteDatabase database = MusicDatabase.getInstance().getDatabase();
		// Deleting before inserting leaves at most one row per id and name after this method, and
		// a null path removes the row without replacing it.
		database.delete("album_picture", "s_id = ? AND s_name = ?", new String[]{String.valueOf(params.id), params.name});
		if (path != null) {
			database.execSQL("INSERT INTO album_picture(s_id, s_name, path) VALUES(?, ?, ?)", new Object[]{params.id, params.name, path});
		}
		for (PlaybackListener listener : MyApplication.instance.playbackListeners) {
			listener.onArtworkChanged();
		}
		dismiss();
	}
}
