package data;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves the sticker packs unpacked in <external cache>/data to WhatsApp: content://AUTHORITY/
 * metadata[/id] (the packs), stickers/id (a pack's stickers), stickers_asset/id/file (a file).
 */
public class StickerContentProvider extends ContentProvider {
    /**
     * Also used to build the MIME types in getType.
     */
    public static final String AUTHORITY = "com.truelove.romanticquotes.statusfree.stickercontentprovider";

    /**
     * Column names and order of a pack row; query adds values in this same order, so the two must
     * change together.
     */
    private static final String[] PACK_COLUMNS = {"sticker_pack_identifier", "sticker_pack_name",
            "sticker_pack_publisher", "sticker_pack_icon", "android_play_store_link", "ios_app_download_link",
            "sticker_pack_publisher_email", "sticker_pack_publisher_website", "sticker_pack_privacy_policy_website",
            "sticker_pack_license_agreement_website", "image_data_version", "whatsapp_will_not_cache_stickers",
            "animated_sticker_pack"};
    private static final String[] STICKER_COLUMNS = {"sticker_file_name", "sticker_emoji"};

    /** Reads data/contents.json. */
    public static JSONObject readContents(File dataDir) throws IOException, JSONException {
        // Reads the whole file in 4 KB chunks, then decodes the bytes as UTF-8 before parsing.
        InputStream in = new FileInputStream(new File(dataDir, "contents.json"));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        in.close();
        return new JSONObject(out.toString("UTF-8"));
    }

    private File dataDir() {
        return new File(getContext().getExternalCacheDir(), "data");
    }

    @Override
    public boolean onCreate() {
        // Nothing to set up, because each query reads the JSON itself.
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        List<String> segments = uri.getPathSegments();
        // metadata/<id> and stickers/<id> carry the pack identifier as the second segment; plain
        // metadata has none, so every pack is listed.
        String id = segments.size() > 1 ? segments.get(1) : null;
        // Any first segment other than metadata, such as stickers, gets the sticker columns.
        boolean metadata = "metadata".equals(segments.get(0));
        MatrixCursor cursor = new MatrixCursor(metadata ? PACK_COLUMNS : STICKER_COLUMNS);
        try {
            JSONObject contents = readContents(dataDir());
            JSONArray packs = contents.getJSONArray("sticker_packs");
            for (int i = 0; i < packs.length(); i++) {
                JSONObject pack = packs.getJSONObject(i);
                // Packs with another identifier are skipped; with no id, every pack passes.
                if (id != null && !id.equals(pack.getString("identifier"))) {
                    continue;
                }
                if (metadata) {
                    // The store links come from the top level of contents.json and the rest from
                    // the pack; missing optional fields become empty, image_data_version defaults
                    // to 1, and the two booleans become 1 or 0.
                    cursor.addRow(new Object[]{pack.getString("identifier"), pack.getString("name"),
                            pack.getString("publisher"), pack.getString("tray_image_file"),
                            contents.optString("android_play_store_link"), contents.optString("ios_app_store_link"),
                            pack.optString("publisher_email"), pack.optString("publisher_website"),
                            pack.optString("privacy_policy_website"), pack.optString("license_agreement_website"),
                            pack.optString("image_data_version", "1"), pack.optBoolean("avoid_cache") ? 1 : 0,
                            pack.optBoolean("animated_sticker_pack") ? 1 : 0});
                } else {
                    JSONArray stickers = pack.getJSONArray("stickers");
                    for (int j = 0; j < stickers.length(); j++) {
                        JSONObject sticker = stickers.getJSONObject(j);
                        JSONArray emojis = sticker.getJSONArray("emojis");
                        StringBuilder emoji = new StringBuilder();
                        for (int k = 0; k < emojis.length(); k++) {
                            // Joins the emojis with commas, so a list of two emojis gives
                            // "first,second".
                            emoji.append(k > 0 ? "," : "").append(emojis.getString(k));
                        }
                        cursor.addRow(new Object[]{sticker.getString("image_file"), emoji.toString()});
                    }
                }
            }
        } catch (IOException | JSONException e) {
            // A missing file or malformed JSON is logged, and the rows added so far are still
            // returned, possibly none.
            Log.e("StickerContentProvider", "Sticker packs could not be read", e);
        }
        return cursor;
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        // stickers_asset/<identifier>/<file name>
        List<String> segments = uri.getPathSegments();
        // Segments 1 and 2 are the pack identifier and the file name, so stickers_asset/p1/01.png
        // opens data/p1/01.png.
        File file = new File(new File(dataDir(), segments.get(1)), segments.get(2));
        return ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
    }

    @Override
    public String getType(Uri uri) {
        String kind = uri.getPathSegments().get(0);
        // stickers_asset gets image/png; metadata becomes
        // vnd.android.cursor.dir/vnd.<AUTHORITY>.metadata.
        return "stickers_asset".equals(kind) ? "image/png" : "vnd.android.cursor.dir/vnd." + AUTHORITY + "." + kind;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // The packs are read-only through this provider; inserts, deletes and updates throw.
        throw new UnsupportedOperationException("Not supported");
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("Not supported");
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("Not supported");
    }
}
