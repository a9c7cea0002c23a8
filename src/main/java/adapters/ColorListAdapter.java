/*
 * Builds a plain square View for each entry in code, with no layout file, paints it with the
 * entry's colour and passes a tap to BaseFragment.applyColor. Its empty Holder is reused by the
 * font, gradient and image adapters, which also build their rows in code.
 */
package adapters;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import editor.BaseFragment;
import models.ColorItem;

/**
 * A swatch per colour; a tap hands that colour to the fragment's target.
 */
public class ColorListAdapter extends RecyclerView.Adapter<ColorListAdapter.Holder> {
    public final ArrayList items;
    public final BaseFragment fragment;

    public ColorListAdapter(ArrayList items, BaseFragment fragment) {
        this.items = items;
        this.fragment = fragment;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The swatch is 40dp in pixels, with margins of an eighth of that on each side; at density
        // 2 that is 80px with 10px margins.
        int size = (int) (40 * parent.getResources().getDisplayMetrics().density);
        View swatch = new View(parent.getContext());
        RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(size, size);
        params.setMargins(size / 8, size / 8, size / 8, size / 8);
        swatch.setLayoutParams(params);
        return new Holder(swatch);
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        // Entries are held untyped and must be ColorItem, or this cast throws.
        final int color = ((ColorItem) items.get(position)).color;
        holder.itemView.setBackgroundColor(color);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fragment.applyColor(color);
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static class Holder extends RecyclerView.ViewHolder {
        public Holder(View itemView) {
            super(itemView);
        }
    }
}
