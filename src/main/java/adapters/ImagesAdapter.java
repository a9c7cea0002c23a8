/*
 * Loads each path from imagePaths with Glide into a center-cropped square ImageView made in code.
 * A tap loads the same path into the editor ImageView passed to the constructor, then reports the
 * position to the listener. Glide loads asynchronously, so the listener may run before that image
 * has arrived.
 */
package adapters;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

import listeners.OnItemSelectedListener;

/**
 * A thumbnail per background path; a tap loads that background into the editor's image and tells
 * the listener.
 */
public class ImagesAdapter extends RecyclerView.Adapter<ColorListAdapter.Holder> {
    public final Activity activity;
    public final ArrayList imagePaths;
    public final ImageView imageView;
    public final OnItemSelectedListener listener;

    public ImagesAdapter(Activity activity, ArrayList imagePaths, ImageView imageView, OnItemSelectedListener listener) {
        this.activity = activity;
        this.imagePaths = imagePaths;
        this.imageView = imageView;
        this.listener = listener;
    }

    @Override
    public ColorListAdapter.Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Each tile is 72dp with a twelfth of that as margin; at density 2 that is 144px with 12px
        // on each side.
        int size = (int) (72 * activity.getResources().getDisplayMetrics().density);
        ImageView thumb = new ImageView(activity);
        RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(size, size);
        params.setMargins(size / 12, size / 12, size / 12, size / 12);
        thumb.setLayoutParams(params);
        thumb.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return new ColorListAdapter.Holder(thumb);
    }

    @Override
    public void onBindViewHolder(ColorListAdapter.Holder holder, final int position) {
        // Entries are held untyped and must be Strings that Glide can load.
        final String path = (String) imagePaths.get(position);
        // The thumbnail uses Glide's default bitmap config; only the editor load turns off
        // hardware bitmaps.
        Glide.with(activity).load(path).into((ImageView) holder.itemView);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Software bitmaps, because the editor draws this image into a bitmap on save.
                Glide.with(activity).load(path).disallowHardwareConfig().into(imageView);
                listener.onItemSelected(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return imagePaths.size();
    }
}
