/*
 * Shows one row for each entry in three parallel arrays, labels, icons and colors, indexed by
 * position. The count comes from labels, so the other two arrays must be at least as long. A tap
 * calls share with the label. share wraps the file behind uri in a content Uri and builds an image
 * send intent. It either pins the intent to the label's app package or, for a label packageOf does
 * not know, opens the system chooser.
 */
package adapters;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.truelove.romanticquotes.statusfree.R;

import java.io.File;

/**
 * A row per share target; a tap sends the image to that app, "Other" through the chooser.
 */
public class ShareOptionsAdapter extends RecyclerView.Adapter<ShareOptionsAdapter.Holder> {
    public final Activity activity;
    public final String[] labels;
    public final int[] icons;
    public final int[] colors;
    public final Uri uri;

    public ShareOptionsAdapter(Activity activity, String[] labels, int[] icons, int[] colors, Uri uri) {
        this.activity = activity;
        this.labels = labels;
        this.icons = icons;
        this.colors = colors;
        this.uri = uri;
    }

    /**
     * The package of a label's app; null ("Other") means the chooser.
     */
    public static String packageOf(String label) {
        // Matches exact, case-sensitive labels: "Mail" maps to the Gmail package, while "mail" or
        // "Other" fall to the default and return null.
        switch (label) {
            case "Instagram":
                return "com.instagram.android";
            case "Whatsapp":
                return "com.whatsapp";
            case "Facebook":
                return "com.facebook.katana";
            case "Messenger":
                return "com.facebook.orca";
            case "Twitter":
                return "com.twitter.android";
            case "Mail":
                return "com.google.android.gm";
            default:
                return null;
        }
    }

    public void share(String label) {
        // The image path is handed to other apps through the app's file provider.
        Uri contentUri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".provider1", new File(uri.getPath()));
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/*");
        intent.putExtra(Intent.EXTRA_STREAM, contentUri);
        // Lets the receiving app read the content Uri without holding storage permission itself.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        String pkg = packageOf(label);
        if (pkg == null) {
            activity.startActivity(Intent.createChooser(intent, "Share via"));
            return;
        }
        intent.setPackage(pkg);
        // Only the targeted launch is guarded; if that app is missing, a toast names the label.
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(activity, label + " is not installed", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(activity).inflate(R.layout.row_share_option, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        // The label shown is also the share key, so it must match one of packageOf's cases
        // exactly.
        final String label = labels[position];
        holder.label.setText(label);
        holder.icon.setImageResource(icons[position]);
        // A colour or a drawable (Instagram's gradient) behind the icon.
        holder.icon.setBackgroundResource(colors[position]);
        holder.itemView.setOnClickListener(view -> share(label));
    }

    @Override
    public int getItemCount() {
        return labels.length;
    }

    public static class Holder extends RecyclerView.ViewHolder {
        public final ImageView icon;
        public final TextView label;

        public Holder(View view) {
            super(view);
            icon = view.findViewById(R.id.iv_share_icon);
            label = view.findViewById(R.id.tv_share_label);
        }
    }
}
