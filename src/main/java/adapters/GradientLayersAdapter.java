/*
 * Shows each GradientItem's drawable as the background of a square View built in code. A tap
 * copies that drawable onto the anchor view supplied by the caller. It then reports the tapped
 * position to the OnItemSelectedListener, which decides what else changes.
 */
package adapters;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import listeners.OnItemSelectedListener;
import models.GradientItem;

/**
 * A tile per gradient; a tap lays that gradient on the anchor view (the empty first tile clears
 * it) and tells the listener.
 */
public class GradientLayersAdapter extends RecyclerView.Adapter<ColorListAdapter.Holder> {
    public final Activity activity;
    public final ArrayList items;
    public final View anchorView;
    public final OnItemSelectedListener listener;

    public GradientLayersAdapter(Activity activity, ArrayList items, View anchorView,
                                 RelativeLayout container, boolean loaded, OnItemSelectedListener listener) {
        this.activity = activity;
        this.items = items;
        this.anchorView = anchorView;
        this.listener = listener;
    }

    @Override
    public ColorListAdapter.Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Tiles are 56dp with a tenth of that as margin. Integer division truncates, so at density
        // 3 a 168px tile gets 16px margins, not 16.8px.
        int size = (int) (56 * activity.getResources().getDisplayMetrics().density);
        View tile = new View(activity);
        RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(size, size);
        params.setMargins(size / 10, size / 10, size / 10, size / 10);
        tile.setLayoutParams(params);
        return new ColorListAdapter.Holder(tile);
    }

    @Override
    public void onBindViewHolder(ColorListAdapter.Holder holder, final int position) {
        // The drawable and position are captured at bind time, so a tap reports the position the
        // row had when it was last bound.
        final int drawable = ((GradientItem) items.get(position)).drawable;
        holder.itemView.setBackgroundResource(drawable);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The anchor's background is replaced before the listener runs, so the listener
                // already sees the new background.
                anchorView.setBackgroundResource(drawable);
                listener.onItemSelected(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
