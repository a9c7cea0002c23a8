/*
 * Loads each WallpaperItem from the app's assets with Glide and shows a lock icon over locked
 * ones. A single listener from the caller is shared by all cells and tells them apart by the view
 * tag.
 */
package adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.truelove.romanticquotes.statusfree.R;

import java.util.ArrayList;

import models.WallpaperItem;

/**
 * Grid of the wallpapers (images in assets); a locked one shows a lock. The item's position is the
 * clicked view's tag.
 */
public class WallpapersAdapter extends RecyclerView.Adapter<WallpapersAdapter.Holder> {
    private final ArrayList<WallpaperItem> items;
    private final View.OnClickListener listener;

    public WallpapersAdapter(ArrayList<WallpaperItem> items, View.OnClickListener listener) {
        this.items = items;
        this.listener = listener;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_wallpaper, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        WallpaperItem item = items.get(position);
        Glide.with(holder.image).load("file:///android_asset/" + item.filePath).into(holder.image);
        holder.lock.setVisibility(item.locked ? View.VISIBLE : View.GONE);
        // The position is boxed as an Integer tag and rewritten on every bind, so it stays current
        // once the grid rebinds after a change.
        holder.itemView.setTag(position);
        holder.itemView.setOnClickListener(listener);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static class Holder extends RecyclerView.ViewHolder {
        final ImageView image;
        final ImageView lock;

        Holder(View view) {
            super(view);
            image = view.findViewById(R.id.iv_wallpaper);
            lock = view.findViewById(R.id.iv_lock);
        }
    }
}
