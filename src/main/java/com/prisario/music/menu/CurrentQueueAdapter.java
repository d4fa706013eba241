/*
 * Shows the current play queue of the owning CurrentQueueFragment as one row per song, and colors
 * the row equal to the fragment's currentMusic with the theme's primary color. Each call reads
 * musicList and currentMusic from the owner instead of keeping its own copy. The rows therefore
 * change only after the fragment replaces those fields and calls notifyDataSetChanged.
 */
package com.prisario.music.menu;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import samsung.music.player.newpro.appshouse.R;
import com.prisario.music.entity.Music;

final class CurrentQueueAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private int normalColor;
    final CurrentQueueFragment owner;
    private int artistColor;

    public CurrentQueueAdapter(CurrentQueueFragment currentQueueDialog) {
        super();
        this.owner = currentQueueDialog;
        this.inflater = LayoutInflater.from(currentQueueDialog.activity);
        // Fixed color ints for rows that are not the current song: normalColor for the title and
        // artistColor for the artist.
        this.normalColor = -12763843;
        this.artistColor = -8488061;
    }

    /**
     * Casts the raw list entry and expects a non-null list and an index in range; getCount returns
     * 0 for a null list, so the ListView never asks for a position then.
     */
    private Music getMusic(int i) {
        return (Music) this.owner.musicList.get(i);
    }

    public final int getCount() {
        return this.owner.musicList != null ? this.owner.musicList.size() : 0;
    }

    public final Object getItem(int i) {
        return getMusic(i);
    }

    /**
     * The position serves as the id, so ids move whenever the queue is reordered or shrinks.
     */
    public final long getItemId(int i) {
        return i;
    }

    public final View getView(int i, View view, ViewGroup viewGroup) {
        QueueViewHolder viewHolder;
        // A recycled row keeps its holder in the view tag, so findViewById runs only when a row is
        // first inflated.
        if (view == null) {
            view = this.inflater.inflate(R.layout.item_current_queue, null);
            viewHolder = new QueueViewHolder(this);
            viewHolder.title = (TextView) view.findViewById(samsung.music.player.newpro.appshouse.R.id.current_list_music_title);
            viewHolder.artist = (TextView) view.findViewById(samsung.music.player.newpro.appshouse.R.id.current_list_music_artist);
            viewHolder.remove = view.findViewById(samsung.music.player.newpro.appshouse.R.id.current_list_remove);
            view.setTag(viewHolder);
        } else {
            viewHolder = (QueueViewHolder) view.getTag();
        }
        Music music = getMusic(i);
        // Matching uses equals, so if the queue holds two equal songs, both rows are highlighted.
        if (this.owner.currentMusic == null || !this.owner.currentMusic.equals(music)) {
            viewHolder.title.setTextColor(this.normalColor);
            viewHolder.artist.setTextColor(this.artistColor);
        } else {
            viewHolder.title.setTextColor(this.owner.appTheme.primaryColor);
            viewHolder.artist.setTextColor(this.owner.appTheme.primaryColor);
        }
        viewHolder.title.setText(music.getTitle());
        viewHolder.artist.setText(" - " + music.getArtist());
        // A new listener is set on each bind and replaces the one left on a recycled row, so the
        // remove button always acts on the song currently shown.
        viewHolder.remove.setOnClickListener(new CurrentQueueRemoveListener(this, music));
        return view;
    }
}
