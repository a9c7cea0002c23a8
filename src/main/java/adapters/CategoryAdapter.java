/*
 * Shows each CategoryItem as an inflated row_category cell. onBindViewHolder writes the name,
 * looks up the item's image string as a drawable id at runtime, and adds a click that starts
 * ViewItemsActivity with the name under "catName". The list is read in place, so the caller owns
 * it and must notify the adapter after changing it.
 */
package adapters;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alrezo.quotesandstatus.Activities.ViewItemsActivity;
import com.truelove.romanticquotes.statusfree.R;

import java.util.ArrayList;

import models.CategoryItem;

/**
 * A grid cell per category with its picture and name; a tap opens the category's quotes.
 */
public class CategoryAdapter extends RecyclerView.Adapter<CategoryAdapter.Holder> {
    public final Activity activity;
    public final ArrayList<CategoryItem> items;

    public CategoryAdapter(Activity activity, ArrayList<CategoryItem> items) {
        this.activity = activity;
        this.items = items;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with the activity's inflater and not attached to the parent, because
        // RecyclerView attaches the view itself.
        return new Holder(LayoutInflater.from(activity).inflate(R.layout.row_category, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        final CategoryItem item = items.get(position);
        holder.name.setText(item.name);
        // The "image" entry is the name of a drawable.
        holder.image.setImageResource(activity.getResources().getIdentifier(item.image, "drawable", activity.getPackageName()));
        // The listener captures this bind's item, so a recycled holder gets a new listener
        // carrying the new category name on every bind.
        holder.itemView.setOnClickListener(view -> {
            Intent intent = new Intent(activity, ViewItemsActivity.class);
            intent.putExtra("catName", item.name);
            activity.startActivity(intent);
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static class Holder extends RecyclerView.ViewHolder {
        public final ImageView image;
        public final TextView name;

        public Holder(View view) {
            super(view);
            image = view.findViewById(R.id.iv_category);
            name = view.findViewById(R.id.tv_category);
        }
    }
}
