/*
 * Turns a list of menu entries into grid cells, one icon-and-label view per entry, for the music
 * set menu grid. The constructor keeps the caller's list by reference, so getCount, getItem and
 * getView all read that same list.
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

/**
 * Backs the menu grid. items must hold MusicMenuItem objects, because itemAt casts each element.
 */
final class MenuAdapter extends BaseAdapter {

    ArrayList items;
    LayoutInflater inflater;
    final MusicSetMenuFragment menu;

    public MenuAdapter(MusicSetMenuFragment menuFragment, LayoutInflater inflater, ArrayList menuItems) {
        super();
        menu = menuFragment;
        items = menuItems;
        this.inflater = inflater;
    }

    private MusicMenuItem itemAt(int index) {
        return (MusicMenuItem) items.get(index);
    }

    @Override
    public final int getCount() {
        return items.size();
    }

    @Override
    public final Object getItem(int index) {
        return itemAt(index);
    }

    /**
     * Returns the position itself, so an id only identifies an entry while the list keeps its
     * order.
     */
    @Override
    public final long getItemId(int position) {

        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        // convertView is ignored, so each call inflates a new cell. With a null root, the layout
        // params on the XML root are not applied against parent.
        View layout = inflater.inflate(R.layout.item_music_menu, null);
        ImageView img = (ImageView) layout.findViewById(samsung.music.player.newpro.appshouse.R.id.item_image);
        TextView title = (TextView) layout.findViewById(samsung.music.player.newpro.appshouse.R.id.item_text);
        // position must be within 0..size()-1, or ArrayList.get throws.
        MusicMenuItem item = itemAt(position);
        img.setImageResource(item.iconRes);
        title.setText(item.textRes);
        // the title string id doubles as the view id, read back in onItemClick
        layout.setId(item.textRes);

        return layout;
    }


}
