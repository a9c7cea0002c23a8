/*
 * Binds SavedItem paths into an image grid and tracks selection with the selecting flag plus each
 * item's selected flag. The constructor wires the delete bar's cancel, delete and select-all
 * controls to this adapter, so those views must exist when it is built. Deleting removes each
 * selected file from disk, asks the activity to refresh the media store for its path and drops it
 * from items. clearSelection then resets every flag and hides the bar.
 */
package adapters;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.alrezo.quotesandstatus.Activities.SavedPreviewActivity;
import com.alrezo.quotesandstatus.Activities.SavedQuotes;
import com.truelove.romanticquotes.statusfree.R;

import java.io.File;
import java.util.ArrayList;

import models.SavedItem;

/**
 * Grid of the saved images. A tap opens the preview; a long press starts selection and shows the
 * delete bar, whose checkbox selects all, cancel leaves selection and delete removes the selected
 * files.
 */
public class SavedQuotesAdapter extends RecyclerView.Adapter<SavedQuotesAdapter.Holder> {
    public final SavedQuotes activity;
    public final ArrayList<SavedItem> items;
    public final RelativeLayout deleteLayout;
    public final CheckBox checkBox;
    public boolean selecting = false;

    public SavedQuotesAdapter(SavedQuotes activity, ArrayList<SavedItem> items, RelativeLayout deleteLayout,
                              Button cancelButton, Button deleteButton, CheckBox checkBox) {
        this.activity = activity;
        this.items = items;
        this.deleteLayout = deleteLayout;
        this.checkBox = checkBox;
        cancelButton.setOnClickListener(view -> clearSelection());
        deleteButton.setOnClickListener(view -> deleteSelected());
        // Select-all copies the checkbox state to every item, so unchecking it deselects
        // everything without leaving selection mode.
        checkBox.setOnClickListener(view -> {
            for (SavedItem item : items) {
                item.selected = checkBox.isChecked();
            }
            notifyDataSetChanged();
        });
    }

    public void clearSelection() {
        for (SavedItem item : items) {
            item.selected = false;
        }
        selecting = false;
        checkBox.setChecked(false);
        deleteLayout.setVisibility(View.GONE);
        notifyDataSetChanged();
    }

    /**
     * Deletes the selected files and their gallery rows; an emptied list shows the empty state.
     */
    public void deleteSelected() {
        // Loops over a copy because items shrinks inside the loop; removing from the list being
        // iterated would throw ConcurrentModificationException.
        for (SavedItem item : new ArrayList<>(items)) {
            if (item.selected) {
                new File(item.path).delete();
                activity.refreshMediaStore(item.path);
                items.remove(item);
            }
        }
        // clearSelection also rebinds the whole grid, which is how the removed rows disappear.
        clearSelection();
        if (items.isEmpty()) {
            activity.showEmptyState(activity);
        }
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(activity).inflate(R.layout.row_saved_quote, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        final SavedItem item = items.get(position);
        Glide.with(activity).load(item.path).into(holder.image);
        // Set on every bind, so a recycled cell does not keep a tick from its earlier item.
        holder.tick.setVisibility(item.selected ? View.VISIBLE : View.GONE);
        holder.itemView.setOnClickListener(view -> {
            if (selecting) {
                item.selected = !item.selected;
                // The position is read at click time, because the bound position can be out of
                // date after deletions.
                notifyItemChanged(holder.getAdapterPosition());
            } else {
                activity.startActivity(new Intent(activity, SavedPreviewActivity.class).putExtra("imagePath", item.path));
            }
        });
        // A long press always enters selection mode and selects this item, even when selection is
        // already on. Returning true consumes the press, so no click follows.
        holder.itemView.setOnLongClickListener(view -> {
            selecting = true;
            item.selected = true;
            deleteLayout.setVisibility(View.VISIBLE);
            notifyItemChanged(holder.getAdapterPosition());
            return true;
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static class Holder extends RecyclerView.ViewHolder {
        public final ImageView image;
        public final ImageView tick;

        public Holder(View view) {
            super(view);
            image = view.findViewById(R.id.iv_saved);
            tick = view.findViewById(R.id.iv_saved_tick);
        }
    }
}
