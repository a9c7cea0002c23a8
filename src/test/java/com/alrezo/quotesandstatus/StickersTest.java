/*
 * Tests the sticker packs. On first open, StickersActivity unpacks the bundled packs into a data
 * folder under the external cache dir in the background and lists two packs. Tapping a pack starts
 * the detail screen with identifier, packName and dataType extras; the detail screen lists the
 * sticker file paths. Its add button sends an enable intent for a result, and a RESULT_OK is
 * remembered so a detail screen rebuilt for the same pack shows it as added.
 * StickerContentProvider serves the unpacked data through metadata, stickers and stickers_asset
 * paths.
 */
package com.alrezo.quotesandstatus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.view.View;
import android.widget.Button;

import androidx.recyclerview.widget.RecyclerView;

import com.alrezo.quotesandstatus.Activities.StickerDetailActivity;
import com.alrezo.quotesandstatus.Activities.StickersActivity;
import com.truelove.romanticquotes.statusfree.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileWriter;
import java.util.function.BooleanSupplier;

import data.StickerContentProvider;

@RunWith(RobolectricTestRunner.class)
public class StickersTest {

    /** Runs the main looper until the background loading/unpacking has delivered its result. */
    private static void await(BooleanSupplier done) throws InterruptedException {
        // Polls up to 500 times at 20 ms, about ten seconds, then asserts with a "timed out"
        // message if the condition still fails.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    private static RecyclerView loadedList(Activity activity) throws InterruptedException {
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        await(() -> list.getAdapter() != null);
        // A fixed 1080 by 1920 layout binds the view holders so rows can be found.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    /** Opens the stickers screen (fresh install: it unpacks the packs), taps the first pack. */
    private static Intent openFirstPack() throws InterruptedException {
        StickersActivity activity = Robolectric.buildActivity(StickersActivity.class).setup().get();
        RecyclerView list = loadedList(activity);
        assertEquals(2, list.getAdapter().getItemCount());
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void freshInstallUnpacksListsPacksAndDetailListsStickers() throws Exception {
        Intent open = openFirstPack();
        File dataDir = new File(RuntimeEnvironment.getApplication().getExternalCacheDir(), "data");
        // Unpacking puts each pack in a folder named by its identifier, e.g. data/1/s3.png.
        assertTrue(new File(dataDir, "1/s3.png").exists());
        assertEquals(StickerDetailActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("1", open.getStringExtra("identifier"));
        assertEquals("Hearts Stickers", open.getStringExtra("packName"));
        assertEquals(1, open.getIntExtra("dataType", 0));

        StickerDetailActivity detail = Robolectric.buildActivity(StickerDetailActivity.class, open).setup().get();
        assertEquals(3, loadedList(detail).getAdapter().getItemCount());
        // Items are full file paths in the unpacked folder, starting with s1.png.
        assertEquals(new File(dataDir, "1/s1.png").getPath(), detail.items.get(0));
    }

    @Test
    public void unreadableDataIsDeletedAndUnpackedAgain() throws Exception {
        File dataDir = new File(RuntimeEnvironment.getApplication().getExternalCacheDir(), "data");
        dataDir.mkdirs();
        File stale = new File(dataDir, "stale.txt");
        // Broken JSON in contents.json and an extra stale file are planted. The screen must fail
        // to read them, show the toast, delete the folder (so the stale file is gone), and unpack
        // again to list two packs.
        FileWriter writer = new FileWriter(new File(dataDir, "contents.json"));
        writer.write("{ not json");
        writer.close();
        new FileWriter(stale).close();

        StickersActivity activity = Robolectric.buildActivity(StickersActivity.class).setup().get();
        assertEquals(2, loadedList(activity).getAdapter().getItemCount());
        assertFalse(stale.exists());
        assertEquals("Failed to load stickers", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void addSendsEnableIntentAndSuccessIsKept() throws Exception {
        Intent open = openFirstPack();
        StickerDetailActivity detail = Robolectric.buildActivity(StickerDetailActivity.class, open).setup().get();
        Button add = detail.findViewById(R.id.addButton);
        assertTrue(add.isEnabled());
        add.performClick();

        ShadowActivity.IntentForResult sent = shadowOf(detail).getNextStartedActivityForResult();
        // The enable request must carry request code 200 and the pack's id, the provider authority
        // and the pack name.
        assertEquals(200, sent.requestCode);
        assertEquals("com.whatsapp.intent.action.ENABLE_STICKER_PACK", sent.intent.getAction());
        assertEquals("1", sent.intent.getStringExtra("sticker_pack_id"));
        assertEquals(StickerContentProvider.AUTHORITY, sent.intent.getStringExtra("sticker_pack_authority"));
        assertEquals("Hearts Stickers", sent.intent.getStringExtra("sticker_pack_name"));

        // A cancelled result leaves the button enabled. Only RESULT_OK relabels and disables it,
        // and a rebuilt activity shows that this state persists.
        shadowOf(detail).receiveResult(sent.intent, Activity.RESULT_CANCELED, null);
        assertTrue(add.isEnabled());
        shadowOf(detail).receiveResult(sent.intent, Activity.RESULT_OK, null);
        assertEquals("Already Added", add.getText().toString());
        assertFalse(add.isEnabled());

        StickerDetailActivity reopened = Robolectric.buildActivity(StickerDetailActivity.class, open).setup().get();
        Button addAgain = reopened.findViewById(R.id.addButton);
        assertEquals("Already Added", addAgain.getText().toString());
        assertFalse(addAgain.isEnabled());

        // Another pack is not marked, and without WhatsApp the tap only shows a message.
        open.putExtra("identifier", "2");
        StickerDetailActivity other = Robolectric.buildActivity(StickerDetailActivity.class, open).setup().get();
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        other.findViewById(R.id.addButton).performClick();
        assertEquals("WhatsApp is not installed", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void providerServesPacksAsWhatsAppReadsThem() throws Exception {
        openFirstPack();
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        String base = "content://" + StickerContentProvider.AUTHORITY + "/";

        // metadata lists every pack, while metadata/2 returns just that pack's row with its id,
        // name and tray icon file.
        Cursor packs = resolver.query(Uri.parse(base + "metadata"), null, null, null, null);
        assertEquals(2, packs.getCount());
        Cursor pack = resolver.query(Uri.parse(base + "metadata/2"), null, null, null, null);
        assertTrue(pack.moveToFirst());
        assertEquals("2", pack.getString(pack.getColumnIndexOrThrow("sticker_pack_identifier")));
        assertEquals("Kisses Stickers", pack.getString(pack.getColumnIndexOrThrow("sticker_pack_name")));
        assertEquals("tray.png", pack.getString(pack.getColumnIndexOrThrow("sticker_pack_icon")));

        // stickers/2 lists the pack's three stickers, with file names and emoji per row.
        Cursor stickers = resolver.query(Uri.parse(base + "stickers/2"), null, null, null, null);
        assertEquals(3, stickers.getCount());
        assertTrue(stickers.moveToFirst());
        assertEquals("s1.png", stickers.getString(stickers.getColumnIndexOrThrow("sticker_file_name")));
        assertEquals("\u2764\ufe0f", stickers.getString(stickers.getColumnIndexOrThrow("sticker_emoji")));

        ParcelFileDescriptor file = resolver.openFileDescriptor(Uri.parse(base + "stickers_asset/2/s1.png"), "r");
        File unpacked = new File(RuntimeEnvironment.getApplication().getExternalCacheDir(), "data/2/s1.png");
        assertEquals(unpacked.length(), file.getStatSize());
    }
}
