/*
 * Turns a list of MusicMenuItem entries into grid cells, each showing the item's icon and text. It
 * tags each cell with the item's text resource id, which MusicMenuFragment uses to tell which
 * action was tapped.
 */
package com.prisario.music.menu;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import samsung.music.player.newpro.appshouse.R;

import java.util.ArrayList;

final class MusicMenuAdapter extends BaseAdapter {
    /**
     * Holds MusicMenuItem objects; getMenuItem casts each entry without a check.
     */
    ArrayList items;
    LayoutInflater inflater;
   final MusicMenuFragment owner;

    public MusicMenuAdapter(MusicMenuFragment musicMenuDialog, LayoutInflater layoutInflater, ArrayList arrayList) {
        super();
        this.owner = musicMenuDialog;
        this.items = arrayList;
        this.inflater = layoutInflater;
    }

    private MusicMenuItem getMenuItem(int i) {
        return (MusicMenuItem) this.items.get(i);
    }

    public final int getCount() {
        return this.items.size();
    }

    public final Object getItem(int i) {
        return getMenuItem(i);
    }

    public final long getItemId(int i) {
        return i;
    }

    public final View getView(int i, View view, ViewGroup viewGroup) {
        // The recycled view is ignored, so every call inflates a fresh cell.
        View inflate = this.inflater.inflate(R.layout.item_music_menu, null);
        ImageView imageView = (ImageView) inflate.findViewById(samsung.music.player.newpro.appshouse.R.id.item_image);
        TextView textView = (TextView) inflate.findViewById(samsung.music.player.newpro.appshouse.R.id.item_text);
        MusicMenuItem menuItem = getMenuItem(i);
        imageView.setImageResource(menuItem.iconRes);
        textView.setText(menuItem.textRes);
        // the text resource id identifies the clicked item in onItemClick
        inflate.setId(menuItem.textRes);
        return inflate;
    }
}
