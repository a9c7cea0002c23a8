/*
 * Renders quote cards from the items list and handles the nine row buttons in the inner Holder,
 * which reads and writes the adapter's items, imagePaths and likedIds directly. Likes are kept as
 * quote texts in likedIds and written as a set to the "liked" preferences under "like" after every
 * change. Backgrounds cycle through imagePaths, and insertUpload appends uploaded paths to that
 * list, so they join the next and list choices. fabTop must be set before the first bind, because
 * binding shows or hides it.
 */
package adapters;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alrezo.quotesandstatus.MainActivity;
import com.bumptech.glide.Glide;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.truelove.romanticquotes.statusfree.R;

import java.util.ArrayList;
import java.util.HashSet;

import listeners.CopyClickListener;
import listeners.EditClickListener;
import listeners.ListClickListener;
import listeners.SaveClickListener;
import listeners.ShareClickListener;

import models.QuoteItem;

/**
 * One quote card per item, each on a background from imagePaths, with the same actions as the
 * quote of the day. The list starts empty; the screen adds the items after making the adapter.
 */
public class ItemsAdapter extends RecyclerView.Adapter<ItemsAdapter.Holder> implements UploadListener {
    public final MainActivity activity;
    public final ArrayList<String> imagePaths;
    public final String likedFilter;
    public final ArrayList<String> likedIds;
    public ArrayList<QuoteItem> items = new ArrayList<>();
    public FloatingActionButton fabTop;

    public ItemsAdapter(MainActivity activity, ArrayList<QuoteItem> items, ArrayList<String> imagePaths,
                        String likedFilter, ArrayList<String> likedIds) {
        this.activity = activity;
        this.imagePaths = imagePaths;
        this.likedFilter = likedFilter;
        this.likedIds = likedIds;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_quote_vi, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        QuoteItem item = items.get(position);
        // A card without a background gets one by position, wrapping over imagePaths; with 5
        // paths, position 7 takes index 2. The choice is stored on the item, so later binds and
        // the next button start from it. imagePaths must not be empty here, or the modulo divides
        // by zero.
        if (item.imageBackground == null || item.imageBackground.isEmpty()) {
            item.imageBackground = imagePaths.get(position % imagePaths.size());
        }
        holder.text.setText(item.text);
        // Liked state is matched by quote text, so two quotes with equal text share it.
        boolean liked = likedIds.contains(item.text);
        holder.like.setVisibility(liked ? View.GONE : View.VISIBLE);
        holder.unlike.setVisibility(liked ? View.VISIBLE : View.GONE);
        Glide.with(activity).load(item.imageBackground).into(holder.background);
        // The scroll-to-top button appears once a card past index 2 is bound, and hides only when
        // the first card is bound; binding positions 1 and 2 leaves it as it is.
        if (position > 2) {
            fabTop.show();
        } else if (position == 0) {
            fabTop.hide();
        }
    }

    @Override
    public long getItemId(int position) {
        // The id comes from the text's hash, so quotes with equal text get equal ids.
        return items.get(position).text.hashCode();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void insertUpload(int position, String path) {
        imagePaths.add(path);
        items.get(position).imageBackground = path;
        notifyItemChanged(position);
    }

    public final void saveLiked() {
        // Stored as a HashSet, so duplicate texts in likedIds become one entry; apply writes in
        // the background.
        activity.getSharedPreferences("liked", Context.MODE_PRIVATE).edit()
                .putStringSet("like", new HashSet<>(likedIds)).apply();
    }

    public final class Holder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public final ImageView background;
        public final TextView text;
        public final TextView like;
        public final TextView unlike;
        public final RelativeLayout card;
        public final View waterMark;
        public final View quote1;
        public final View quote2;

        public Holder(View view) {
            super(view);
            background = view.findViewById(R.id.iv_row_vi);
            text = view.findViewById(R.id.tv_row_vi);
            like = view.findViewById(R.id.btn1_like_row_vi);
            unlike = view.findViewById(R.id.btn1_unlike_row_vi);
            card = view.findViewById(R.id.rl_row_vi);
            waterMark = view.findViewById(R.id.rel_water_mark);
            quote1 = view.findViewById(R.id.quote1_row_vi);
            quote2 = view.findViewById(R.id.quote2_row_vi);
            int[] buttons = {R.id.btn1_like_row_vi, R.id.btn1_unlike_row_vi, R.id.btn2_save_row_vi, R.id.btn3_copy_row_vi,
                    R.id.btn4_share_row_vi, R.id.btn5_next_row_vi, R.id.btn6_list_row_vi, R.id.btn7_load_row_vi,
                    R.id.btn8_edit_row_vi};
            // Every button shares this holder as its listener, and onClick dispatches on the view
            // id.
            for (int id : buttons) {
                view.findViewById(id).setOnClickListener(this);
            }
        }

        @Override
        public void onClick(View view) {
            // Read at click time rather than bind time, so it accounts for removals above this
            // row.
            final int position = getAdapterPosition();
            final QuoteItem item = items.get(position);
            int id = view.getId();
            if (id == R.id.btn1_like_row_vi) {
                likedIds.add(item.text);
                saveLiked();
                notifyItemChanged(position);
            } else if (id == R.id.btn1_unlike_row_vi) {
                likedIds.remove(item.text);
                saveLiked();
                // In favourites an unliked quote leaves the list.
                if ("Liked".equals(likedFilter)) {
                    // Removing from items before notifyItemRemoved keeps the list and the
                    // RecyclerView in step for every later position.
                    items.remove(position);
                    notifyItemRemoved(position);
                } else {
                    notifyItemChanged(position);
                }
            } else if (id == R.id.btn2_save_row_vi) {
                // drawCard renders the card with its watermark and quote marks, and the result is
                // saved into the folder named by folder_name.
                activity.saveImageToGallery(activity, SaveClickListener.drawCard(waterMark, quote1, quote2, card),
                        activity.getString(R.string.folder_name));
            } else if (id == R.id.btn3_copy_row_vi) {
                CopyClickListener.copyText(activity, item.text);
            } else if (id == R.id.btn4_share_row_vi) {
                ShareClickListener.shareImage(activity, SaveClickListener.drawCard(waterMark, quote1, quote2, card));
            } else if (id == R.id.btn5_next_row_vi) {
                // Steps to the next background, wrapping: with 4 paths, index 3 goes to 0. A path
                // not in the list gives indexOf -1, which also leads to index 0.
                item.imageBackground = imagePaths.get((imagePaths.indexOf(item.imageBackground) + 1) % imagePaths.size());
                notifyItemChanged(position);
            } else if (id == R.id.btn6_list_row_vi) {
                // The dialog's which index maps straight into imagePaths.
                ListClickListener.chooseBackground(activity, imagePaths, (dialog, which) -> {
                    item.imageBackground = imagePaths.get(which);
                    notifyItemChanged(position);
                });
            } else if (id == R.id.btn7_load_row_vi) {
                // The row's position is saved under "cp" and passed to the host before the camera
                // permission is requested. insertUpload takes such a position to give the card its
                // new background.
                SharedPreferences.Editor editor = activity.getSharedPreferences("position", Context.MODE_PRIVATE).edit();
                editor.putInt("cp", position).apply();
                ((ItemActionListener) activity).onPositionSelected(position);
                activity.requestCameraPermission(activity);
            } else if (id == R.id.btn8_edit_row_vi) {
                EditClickListener.openEditor(activity, item.text, item.imageBackground);
            }
        }
    }
}
