/*
 * Builds a grid dialog of actions for one music set and carries out the action that is tapped.
 * newInstance puts the set into the arguments, and onCreateView reads it back. onCreateView then
 * chooses the entries from the set's id and feeds them in order to MenuAdapter. onItemClick closes
 * the dialog and dispatches on the tapped cell's view id, which is the entry's string resource id.
 * Each action is handed to another dialog, the play service, the music database or a share
 * chooser.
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
import com.prisario.music.entity.Music;
import com.prisario.music.entity.MusicSet;
import com.prisario.music.model.artwork.ArtworkSearchParams;
import com.prisario.music.model.db.MusicDatabase;
import com.prisario.music.service.MusicPlayService;
import com.lb.library.ToastUtil;

import java.io.File;
import java.util.ArrayList;

public final class MusicSetMenuFragment extends BaseFragment implements
        AdapterView.OnItemClickListener {

    private MusicSet musicSet;

    /**
     * A null set leaves the fragment without arguments. onCreateView calls getId on musicSet
     * unconditionally, so a set must be supplied.
     */
    public static MusicSetMenuFragment newInstance(MusicSet musicSet) {
        MusicSetMenuFragment musicMenuFragment = new MusicSetMenuFragment();
        if (musicSet != null) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("set", musicSet);
            musicMenuFragment.setArguments(bundle);
        }
        return musicMenuFragment;
    }

    @Override
    protected final boolean isTranslucent() {
        return true;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        if (getArguments() != null) {
            musicSet = (MusicSet) getArguments().getSerializable("set");
        }
        View contentView = inflater.inflate(samsung.music.player.newpro.appshouse.R.layout.dialog_music_set_menu, null);
        GridView grid = (GridView) contentView.findViewById(samsung.music.player.newpro.appshouse.R.id.music_menu_grid);
        // The entries are added in display order, and the grid below lays them out three per row.
        ArrayList menuItems = new ArrayList();
        menuItems.add(new MusicMenuItem(samsung.music.player.newpro.appshouse.R.string.operation_play,
                samsung.music.player.newpro.appshouse.R.drawable.ic_menu_play));
        menuItems.add(new MusicMenuItem(samsung.music.player.newpro.appshouse.R.string.operation_enqueue,
                samsung.music.player.newpro.appshouse.R.drawable.ic_menu_enqueue));
        // Traced through the checks below: ids -4, -5, -6 and -8 get play, enqueue, add to,
        // artwork, share and delete songs. Ids above 1 get play, enqueue, rename, artwork, share
        // and delete list. -2 and -3 get play, enqueue and add to. Id 1 gets play, enqueue and
        // share. Any other id gets only play and enqueue.
        if (musicSet.getId() > 1) {
            menuItems.add(new MusicMenuItem(samsung.music.player.newpro.appshouse.R.string.list_rename,
                    samsung.music.player.newpro.appshouse.R.drawable.ic_menu_rename));
        }
        if (musicSet.getId() == -5 || musicSet.getId() == -6 || musicSet.getId() == -4 || musicSet.getId() == -8 || musicSet.getId() == -3 || musicSet.getId() == -2) {
            menuItems.add(new MusicMenuItem(samsung.music.player.newpro.appshouse.R.string.add_to,
                    samsung.music.player.newpro.appshouse.R.drawable.ic_menu_add));
        }
        if (musicSet.getId() == -5 || musicSet.getId() == -6 || musicSet.getId() == -4 || musicSet.getId() == -8 || musicSet.getId() > 1) {
            menuItems.add(new MusicMenuItem(samsung.music.player.newpro.appshouse.R.string.dlg_manage_artwork,
                    samsung.music.player.newpro.appshouse.R.drawable.ic_menu_artwork));
        }
        if (musicSet.getId() == -5 || musicSet.getId() == -6 || musicSet.getId() == -4 || musicSet.getId() == -8 || musicSet.getId() > 0) {
            menuItems.add(new MusicMenuItem(samsung.music.player.newpro.appshouse.R.string.slidingmenu_share,
                    samsung.music.player.newpro.appshouse.R.drawable.ic_menu_share));
        }
        if (musicSet.getId() > 1) {
            menuItems.add(new MusicMenuItem(samsung.music.player.newpro.appshouse.R.string.list_delete,
                    samsung.music.player.newpro.appshouse.R.drawable.ic_menu_remove));
        }
        // This uses the same icon as list_delete but a different string id, so onItemClick can
        // tell the two apart. This one opens newSongsInstance, while list_delete opens
        // newListInstance.
        if (musicSet.getId() == -5 || musicSet.getId() == -6 || musicSet.getId() == -4 || musicSet.getId() == -8) {
            menuItems.add(new MusicMenuItem(samsung.music.player.newpro.appshouse.R.string.equize_edit_delete,
                    samsung.music.player.newpro.appshouse.R.drawable.ic_menu_remove));
        }
        grid.setNumColumns(3);
        grid.setAdapter(new MenuAdapter(this, inflater, menuItems));
        grid.setOnItemClickListener(this);
        TextView title = (TextView) contentView.findViewById(samsung.music.player.newpro.appshouse.R.id.music_menu_title);
        // For -6 the name is treated as a file path and only its last segment is shown, so
        // "a/b/Rock" is titled "Rock".
        if (musicSet.getId() == -6) {
            title.setText(new File(musicSet.getName()).getName());
        } else {
            title.setText(musicSet.getName());
        }
        // The window height is set to wrap its content, so the dialog grows with the number of
        // grid rows.
        setWindowHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        return contentView;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Every tap closes the menu, even if the id matches no case below.
        dismiss();
        switch (view.getId()) {
            default:
                break;

            case samsung.music.player.newpro.appshouse.R.string.operation_play:
                MusicPlayService.play(activity, musicSet, null);
                break;

            case samsung.music.player.newpro.appshouse.R.string.operation_enqueue:
                MusicPlayService.enqueue(activity, musicSet);
                break;

            case samsung.music.player.newpro.appshouse.R.string.list_rename:
                PlaylistEditFragment.newInstance(musicSet, null, 1).show(getFragmentManager(), null);
                break;

            case samsung.music.player.newpro.appshouse.R.string.list_delete:
                DeleteMusicDialog delete = DeleteMusicDialog.newListInstance(musicSet);
                delete.show(getFragmentManager(), null);
                break;

            case samsung.music.player.newpro.appshouse.R.string.equize_edit_delete:
                DeleteMusicDialog deleteSongs = DeleteMusicDialog
                        .newSongsInstance(musicSet);
                deleteSongs.show(getFragmentManager(), null);
                break;

            case samsung.music.player.newpro.appshouse.R.string.dlg_manage_artwork:
                // Each branch then overrides the lookup fields. Only -4 searches by artist with an
                // empty title. The other branches search by title with an empty artist, and -6
                // uses the last path segment as that title.
                ArtworkSearchParams nameInfo = new ArtworkSearchParams(1,
                        musicSet.getId(), musicSet.getName());
                if (musicSet.getId() == -5) {
                    nameInfo.title = musicSet.getName();
                    nameInfo.artist = "";
                } else if (musicSet.getId() == -6) {
                    nameInfo.title = new File(musicSet.getName()).getName();
                    nameInfo.artist = "";
                } else if (musicSet.getId() == -4) {
                    nameInfo.title = "";
                    nameInfo.artist = musicSet.getName();
                } else if (musicSet.getId() == -8) {
                    nameInfo.title = musicSet.getName();
                    nameInfo.artist = "";
                } else if (musicSet.getId() > 1) {
                    nameInfo.title = musicSet.getName();
                    nameInfo.artist = "";
                } else {
                    break;
                }
                ArtworkDialog artwork = ArtworkDialog.newInstance(nameInfo);
                artwork.show(getFragmentManager(), null);
                break;

            case samsung.music.player.newpro.appshouse.R.string.slidingmenu_share:
                // Each song's path becomes a file Uri in the share list. An empty set only shows a
                // toast.
                ArrayList<Music> songs = MusicDatabase.getInstance().getMusicList(musicSet);
                if (songs.isEmpty()) {
                    ToastUtil.show(activity, samsung.music.player.newpro.appshouse.R.string.list_is_empty);
                    break;
                }
                ArrayList fileList = new ArrayList();
                for (Music music : songs) {
                    fileList.add(Uri.fromFile(new File(music.getPath())));
                }
                Intent albumShare = new Intent();
                albumShare.setAction("android.intent.action.SEND_MULTIPLE");
                albumShare.putParcelableArrayListExtra("android.intent.extra.STREAM", fileList);
                albumShare.setType("audio/*");
                try {
                    activity.startActivity(Intent.createChooser(
                            albumShare, getString(samsung.music.player.newpro.appshouse.R.string.slidingmenu_share)));
                } catch (Exception e) {
                    e.printStackTrace();
                    break;
                }
                break;

            case samsung.music.player.newpro.appshouse.R.string.add_to:
                AddToPlaylistDialog addTo = AddToPlaylistDialog
                        .newInstance(musicSet);
                addTo.show(getFragmentManager(), null);
                break;
        }

    }


}
