/*
 * Inflates row_story for each StoryItem and fills the title, the icon and a subtitle chosen by
 * type; any type other than 1 shows the author. Taps go back through StoryClickCallback with the
 * tapped item, so the screen decides what opening a story does.
 */
package adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.truelove.romanticquotes.statusfree.R;

import java.util.ArrayList;

import models.StoryItem;

/**
 * A row per story: icon, title and, below it, the heading (type 1, short stories) or the author
 * (type 2, long stories and novels). A tap hands the row's story to the click callback.
 */
public class StoriesAdapter extends RecyclerView.Adapter<StoriesAdapter.StoryHolder> {

    /** Receives the story whose row was tapped. */
    public interface StoryClickCallback {
        void onStoryClick(StoryItem item);
    }

    public final ArrayList<StoryItem> items;
    public final int type;
    public final StoryClickCallback clickCallback;

    public StoriesAdapter(ArrayList<StoryItem> items, int type, StoryClickCallback clickCallback) {
        this.items = items;
        this.type = type;
        this.clickCallback = clickCallback;
    }

    @NonNull
    @Override
    public StoryHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_story, parent, false);
        return new StoryHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull StoryHolder holder, int position) {
        StoryItem item = items.get(position);
        holder.tvTitle.setText(item.title);
        // The subtitle field depends on the adapter-wide type, not on the item, so one list never
        // mixes headings and authors.
        holder.tvSubtitle.setText(type == 1 ? item.heading : item.author);
        // Glide is scoped from the ImageView, which lets it find the hosting activity or fragment
        // whose lifecycle the request follows.
        Glide.with(holder.ivIcon).load(item.icon).into(holder.ivIcon);
        // The lambda captures the item from this bind, and a recycled holder gets a new lambda on
        // each bind.
        holder.itemView.setOnClickListener(view -> clickCallback.onStoryClick(item));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static class StoryHolder extends RecyclerView.ViewHolder {
        public final ImageView ivIcon;
        public final TextView tvTitle, tvSubtitle;

        public StoryHolder(View view) {
            super(view);
            ivIcon = view.findViewById(R.id.ivStoryIcon);
            tvTitle = view.findViewById(R.id.tvStoryTitle);
            tvSubtitle = view.findViewById(R.id.tvStorySubtitle);
        }
    }
}
