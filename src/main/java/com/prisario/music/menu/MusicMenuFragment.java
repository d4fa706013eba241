/*
 * Bottom dialog with a grid of actions for a single song: enqueue, add to playlist, ringtone,
 * artwork, share, and either remove from the set or delete the file. onCreateView reads the song
 * and its set from the arguments written by newInstance, then builds the item list that
 * MusicMenuAdapter shows. A tap dismisses the dialog and switches on the cell's view id, which the
 * adapter set to the item's text resource id. Each case then calls the database, MusicPlayService,
 * a system share chooser or another dialog.
 */
package com.prisario.music.menu;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.prisario.music.activity.base.BaseFragment;
import com.prisario.music.activity.base.MyApplication;
import com.prisario.music.entity.Music;
import com.prisario.music.entity.MusicSet;
import com.prisario.music.model.artwork.ArtworkSearchParams;
import com.prisario.music.model.db.MusicDatabase;
import com.prisario.music.service.MusicPlayService;
import com.prisario.music.util.RingtoneUtil;
import com.lb.library.ToastUtil;

import samsung.music.player.newpro.appshouse.R;

import java.io.File;
import java.util.ArrayList;

public final class MusicMenuFragment extends BaseFragment implements AdapterView.OnItemClickListener {

    private MusicSet playlist;
    Music music;

    public static MusicMenuFragment newInstance(Music music, MusicSet musicSet) {
        MusicMenuFragment musicMenuDialog = new MusicMenuFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("music", music);
        bundle.putSerializable("set", musicSet);
        musicMenuDialog.setArguments(bundle);
        return musicMenuDialog;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (getArguments() != null) {
            this.music = (Music) getArguments().getSerializable("music");
            this.playlist = (MusicSet) getArguments().getSerializable("set");
        }

        View contentView = inflater.inflate(R.layout.dialog_music_menu, null);
        GridView musicMenuGrid = (GridView) contentView.findViewById(R.id.music_menu_grid);
        ArrayList items = new ArrayList();
        items.add(new MusicMenuItem(R.string.operation_enqueue, R.drawable.ic_menu_enqueue));
        items.add(new MusicMenuItem(R.string.add_to, R.drawable.ic_menu_add));
        items.add(new MusicMenuItem(R.string.dlg_ringtone, R.drawable.ic_menu_ringtone));
        items.add(new MusicMenuItem(R.string.dlg_manage_artwork, R.drawable.ic_menu_artwork));
        items.add(new MusicMenuItem(R.string.dlg_share_music, R.drawable.ic_menu_share));
        // The set id picks the last item: -2 or a positive id gives "remove", and any other id
        // gives "delete file". For example, id 5 removes the song from that playlist, while id 0
        // offers to delete the file.
        if (playlist.getId() == -2 || playlist.getId() > 0) {
            items.add(new MusicMenuItem(R.string.dlg_remove, R.drawable.ic_menu_remove));
        } else {
            items.add(new MusicMenuItem(R.string.dlg_delete_file, R.drawable.ic_menu_remove));
        }
        MusicMenuAdapter adapter = new MusicMenuAdapter(this, inflater, items);
        musicMenuGrid.setNumColumns(3);
        musicMenuGrid.setAdapter(adapter);
        musicMenuGrid.setOnItemClickListener(this);
        ((TextView) contentView.findViewById(R.id.music_menu_title)).setText(this.music.getTitle());
        contentView.findViewById(R.id.music_menu_detail).setOnClickListener(new MusicMenuDetailClickListener(this));
        setWindowHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        return contentView;
    }

    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The dialog is dismissed before acting, and the follow-up dialogs are shown through
        // getFragmentManager afterwards.
        dismiss();
        switch (view.getId()) {
            case R.string.dlg_remove:
                // For the -2 set, removal goes through updatePlayRecord instead of the playlist
                // table, matching the ids accepted at menu build time.
                if (this.playlist.getId() == -2) {
                    MusicDatabase.getInstance().updatePlayRecord(this.music.getId(), 0L, -1);
                } else if (this.playlist.getId() > 0) {
                    MusicDatabase.getInstance().removeFromPlaylist(this.music.getId(), this.playlist.getId());
                    // When the song leaves playlist 1 and is the song now playing, the service is
                    // told to update that song.
                    if (this.playlist.getId() == 1 && this.music.equals(MyApplication.instance.getPlayManager().getQueue().getCurrentMusic())) {
                        MusicPlayService.sendAction(this.activity, "opraton_action_update_music", null);
                    }
                }
                // Runs after either remove branch, so listeners refresh whatever the set id was.
                MusicPlayService.notifyMusicDataChanged(this.activity);
                return;
            case R.string.dlg_share_music:
                Intent intent = new Intent("android.intent.action.SEND");
                // Shares the song's file path as a file URI with the generic audio MIME type,
                // inside a chooser titled with the share string.
                intent.putExtra("android.intent.extra.STREAM", Uri.fromFile(new File(this.music.getPath())));
                intent.setType("audio/*");
                startActivity(Intent.createChooser(intent, getString(R.string.dlg_share_music)));
                return;
            case R.string.operation_enqueue:
                MusicPlayService.enqueue(this.activity, this.music);
                return;
            case R.string.dlg_song_detail:
                SongDetailDialog.newInstance(this.music).show(getFragmentManager(), null);
                return;
            case R.string.add_to:
                AddToPlaylistDialog.newInstance(this.music).show(getFragmentManager(), null);
                return;
            case R.string.dlg_manage_artwork:
                // The search parameters take the song's id, album and artist, which ArtworkDialog
                // receives.
                ArtworkSearchParams artworkParam = new ArtworkSearchParams(0, this.music.getId(), "");
                artworkParam.album = this.music.getAlbum();
                artworkParam.artist = this.music.getArtist();
                ArtworkDialog.newInstance(artworkParam).show(getFragmentManager(), null);
                return;
            case R.string.dlg_ringtone:
                // setRingtone's boolean result picks the success or failure toast.
                ToastUtil.show(this.activity, RingtoneUtil.setRingtone(this.activity, this.music.getId()) ? R.string.dlg_ringtone_success : R.string.dlg_ringtone_failed);
                return;
            case R.string.dlg_delete_file:
                DeleteMusicDialog.newInstance(this.music).show(getFragmentManager(), null);
                return;
            default:
                return;
        }
    }

    @Override
    protected final boolean isBottomDialog() {
        return true;
    }
}
