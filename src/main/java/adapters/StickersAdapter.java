/*
 * Serves two kinds of list with one adapter: JSONObject items are sticker packs, and anything else
 * is taken as a sticker file path. Pack icons, names and sizes come from the JSON through
 * optString. A tap on a pack passes the pack's fields and dataType on to StickerDetailActivity.
 */
package adapters;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alrezo.quotesandstatus.Activities.StickerDetailActivity;
import com.bumptech.glide.Glide;
import com.truelove.romanticquotes.statusfree.R;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONObject;

/**
 * Binds the sticker packs (JSONObject items: icon, name, size; a tap opens the pack) or the
 * stickers of one pack (file path items, shown as images).
 */
public class StickersAdapter extends RecyclerView.Adapter<StickersAdapter.Holder> {
    private final Activity activity;
    private final ArrayList items;
    private final int dataType;

    public StickersAdapter(Activity activity, ArrayList items, int dataType) {
        this.activity = activity;
        this.items = items;
        this.dataType = dataType;
    }

    @Override
    public int getItemViewType(int position) {
        // The view type is the layout id itself, which onCreateViewHolder inflates directly, so
        // packs and stickers never share a recycled holder.
        return items.get(position) instanceof JSONObject ? R.layout.row_sticker_pack : R.layout.row_sticker;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        Object item = items.get(position);
        if (!(item instanceof JSONObject)) {
            // Sticker rows only set the image.
            Glide.with(activity).load(new File((String) item)).into(holder.icon);
            return;
        }
        JSONObject pack = (JSONObject) item;
        String identifier = pack.optString("identifier");
        String icon = pack.optString("tray_image_file");
        File dataDir = new File(activity.getExternalCacheDir(), "data");
        // With dataType 2 the tray image sits directly in the cache's data folder; otherwise it
        // sits in a subfolder named by the pack identifier, as in data/identifier/tray_image_file.
        Glide.with(activity).load(new File(dataType == 2 ? dataDir : new File(dataDir, identifier), icon))
                .into(holder.icon);
        holder.name.setText(pack.optString("name"));
        holder.size.setText(pack.optString("size"));
        // The listener captures identifier and icon from this bind, so the detail screen receives
        // this pack's values.
        holder.itemView.setOnClickListener(view -> {
            Intent intent = new Intent(activity, StickerDetailActivity.class);
            intent.putExtra("identifier", identifier);
            intent.putExtra("packName", pack.optString("name"));
            intent.putExtra("packSize", pack.optString("size"));
            intent.putExtra("packIcon", icon);
            intent.putExtra("dataType", dataType);
            activity.startActivity(intent);
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static class Holder extends RecyclerView.ViewHolder {
        final ImageView icon;
        final TextView name;
        final TextView size;

        Holder(View view) {
            super(view);
            icon = view.findViewById(R.id.sticker_image);
            name = view.findViewById(R.id.tv_pack_name);
            size = view.findViewById(R.id.tv_pack_size);
        }
    }
}
