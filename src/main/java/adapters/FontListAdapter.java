/*
 * Lists font names in TextViews made in code, each drawn in its own font loaded from the assets
 * folder data/fonts. selectedFont is shared state. Each bind compares the row against it to paint
 * the highlight. A click changes it, restyles the preview TextView and rebinds all rows, so only
 * the new choice stays highlighted. Callers read selectedFont afterwards to learn the choice.
 */
package adapters;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.truelove.romanticquotes.statusfree.R;

import java.util.ArrayList;

import models.FontItem;

/**
 * A row per font, written in that font; a tap sets it on the preview and marks it selected.
 */
public class FontListAdapter extends RecyclerView.Adapter<ColorListAdapter.Holder> {
    public final Activity activity;
    public final ArrayList items;
    public String selectedFont;
    public final TextView preview;

    public FontListAdapter(Activity activity, ArrayList items, String selectedFont, TextView preview) {
        this.activity = activity;
        this.items = items;
        this.selectedFont = selectedFont;
        this.preview = preview;
    }

    public Typeface typeface(String name) {
        // Creates a new Typeface from assets on every call, once per bind and once per click, with
        // no caching.
        return Typeface.createFromAsset(activity.getAssets(), "data/fonts/" + name);
    }

    @Override
    public ColorListAdapter.Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView row = new TextView(activity);
        row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        int pad = (int) (12 * activity.getResources().getDisplayMetrics().density);
        row.setPadding(pad, pad, pad, pad);
        row.setTextSize(18);
        return new ColorListAdapter.Holder(row);
    }

    @Override
    public void onBindViewHolder(ColorListAdapter.Holder holder, int position) {
        final String name = ((FontItem) items.get(position)).name;
        TextView row = (TextView) holder.itemView;
        row.setText(name);
        row.setTypeface(typeface(name));
        // Recycled rows keep their old background, so rows that are not selected must be set back
        // to transparent explicitly.
        row.setBackgroundColor(name.equals(selectedFont) ? activity.getResources().getColor(R.color.pink_al) : Color.TRANSPARENT);
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                preview.setTypeface(typeface(name));
                selectedFont = name;
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
