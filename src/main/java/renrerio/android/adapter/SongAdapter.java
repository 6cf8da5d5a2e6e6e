/*
 * Binds each song of the list into a RecyclerView row. onCreateViewHolder inflates item_song and
 * keeps its two text views in a SongViewHolder so they are looked up once per view.
 * onBindViewHolder then fills those views for a position and wires the row's tap to the listener
 * from setOnItemClickListener.
 */
package renrerio.android.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

import renrerio.android.model.Song;
import renrerio.lagu.viavallen.R;

/**
 * Shows the list it is given, one row a song with its title and artist; the selected song's row
 * is highlighted. Positions index straight into that list.
 */
public class SongAdapter extends RecyclerView.Adapter<SongAdapter.SongViewHolder> {

    public interface OnItemClickListener {
        void onItemClick(View itemView, int position);
    }

    private final Context context;
    /**
     * Kept by reference, not copied, so changes the caller makes to this list are what
     * getItemCount and binding see, once the adapter is notified of them.
     */
    private final List<Song> songs;
    private OnItemClickListener onItemClickListener;

    public SongAdapter(Context context, List<Song> songs) {
        this.context = context;
        this.songs = songs;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public SongViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_song, parent, false);
        return new SongViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(SongViewHolder holder, int position) {
        Song song = songs.get(position);
        holder.titleText.setText(song.getTitle());
        holder.artistText.setText(song.getArtist());
        // Both colours are opaque ARGB, and every bind sets one of them, so a recycled row view
        // never keeps the highlight of the song it showed before.
        holder.itemView.setBackgroundColor(song.isSelected() ? 0xFFB2DFDB : 0xFFFFFFFF);
        // The listener is read when the row is tapped, so it must be set before any tap. The
        // position is the one this row was bound with, so it stays right only while rows are
        // rebound after the list changes.
        holder.itemView.setOnClickListener(v -> onItemClickListener.onItemClick(v, position));
    }

    @Override
    public int getItemCount() {
        return songs.size();
    }

    class SongViewHolder extends RecyclerView.ViewHolder {
        final TextView titleText, artistText;

        SongViewHolder(View itemView) {
            super(itemView);
            titleText = itemView.findViewById(R.id.song_title);
            artistText = itemView.findViewById(R.id.song_artist);
        }
    }
}
