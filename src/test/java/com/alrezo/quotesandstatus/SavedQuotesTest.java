/*
 * Tests the saved-quotes list and the saved image preview. The fixtures are zero-byte files
 * created in the public Pictures folder under folder_name, the folder that SavedQuotes lists;
 * SavedQuotes.items holds each file's path and selected flag in adapter order. A long press enters
 * selection mode, after which taps add rows to the selection instead of opening them. The preview
 * reads its file from the imagePath extra and builds its share intents from it.
 */
package com.alrezo.quotesandstatus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alrezo.quotesandstatus.Activities.Dashboard;
import com.alrezo.quotesandstatus.Activities.SavedPreviewActivity;
import com.alrezo.quotesandstatus.Activities.SavedQuotes;
import com.truelove.romanticquotes.statusfree.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Saved quotes (list, selection, delete, empty state) and the saved image preview (share, full
 * screen, finish).
 */
@RunWith(RobolectricTestRunner.class)
public class SavedQuotesTest {

    private File savedFolder() {
        return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                RuntimeEnvironment.getApplication().getString(R.string.folder_name));
    }

    private File saveFile(String name) throws Exception {
        File file = new File(savedFolder(), name);
        file.getParentFile().mkdirs();
        // Opening and closing a stream leaves an empty file; only its presence matters for the
        // listing.
        new FileOutputStream(file).close();
        return file;
    }

    private View row(RecyclerView list, int position) {
        // Laying out the list binds the holders, so findViewHolderForAdapterPosition can return a
        // row.
        list.measure(1000, 1000);
        list.layout(0, 0, 1000, 1000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void selectedFilesAreDeletedAndEmptiedListShowsEmptyState() throws Exception {
        File a = saveFile("a.JPG");
        File b = saveFile("b.JPG");
        File c = saveFile("c.JPG");
        // A subfolder named uploads sits beside the three files, and the item count of 3 shows it
        // is not listed.
        new File(savedFolder(), "uploads").mkdirs();
        SavedQuotes saved = Robolectric.buildActivity(SavedQuotes.class).setup().get();
        RecyclerView list = saved.findViewById(R.id.recycler_id_sq);
        assertEquals(3, list.getAdapter().getItemCount());

        // Outside selection a tap opens the preview of that file.
        String firstPath = saved.items.get(0).path;
        // Outside selection mode, a tap opens the preview with that item's path.
        row(list, 0).performClick();
        Intent preview = shadowOf(saved).getNextStartedActivity();
        assertEquals(SavedPreviewActivity.class.getName(), preview.getComponent().getClassName());
        assertEquals(firstPath, preview.getStringExtra("imagePath"));

        // Long press starts selection, a tap adds a second file, delete removes both.
        View deleteBar = saved.findViewById(R.id.layout_del_saved);
        // The long press selects row 0 and the tap adds row 1, so delete removes both and leaves
        // the item that was at position 2, now at position 0. The file check counts survivors
        // instead of naming one, because the test does not fix the listing order.
        row(list, 0).performLongClick();
        assertEquals(View.VISIBLE, deleteBar.getVisibility());
        row(list, 1).performClick();
        String keptPath = saved.items.get(2).path;
        saved.findViewById(R.id.btn_del_saved).performClick();
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals(keptPath, saved.items.get(0).path);
        assertEquals(1, (a.exists() ? 1 : 0) + (b.exists() ? 1 : 0) + (c.exists() ? 1 : 0));
        assertTrue(new File(keptPath).exists());
        assertEquals(View.GONE, deleteBar.getVisibility());

        // Cancel leaves selection without deleting.
        row(list, 0).performLongClick();
        // Cancel clears every selected flag, so a delete pressed afterwards removes nothing.
        saved.findViewById(R.id.btn_cancel_saved).performClick();
        assertFalse(saved.items.get(0).selected);
        saved.findViewById(R.id.btn_del_saved).performClick();
        assertTrue(new File(keptPath).exists());

        // The checkbox selects all; deleting them leaves the empty state.
        row(list, 0).performLongClick();
        CheckBox all = saved.findViewById(R.id.checkbox_saved);
        // The select-all checkbox selects the remaining file. Deleting it empties the list, which
        // swaps the list for the empty view.
        all.performClick();
        saved.findViewById(R.id.btn_del_saved).performClick();
        assertFalse(new File(keptPath).exists());
        assertEquals(View.VISIBLE, saved.findViewById(R.id.empty_ty).getVisibility());
        assertEquals(View.GONE, list.getVisibility());
    }

    @Test
    public void noFolderShowsEmptyState() {
        // No file or folder is created in this test, so the screen opens straight into the empty
        // state.
        SavedQuotes saved = Robolectric.buildActivity(SavedQuotes.class).setup().get();
        assertEquals(View.VISIBLE, saved.findViewById(R.id.empty_ty).getVisibility());
    }

    private SavedPreviewActivity preview(File file) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SavedPreviewActivity.class)
                .putExtra("imagePath", file.getPath());
        return Robolectric.buildActivity(SavedPreviewActivity.class, intent).setup().get();
    }

    @Test
    public void shareSendsTheImageToTheChosenApp() throws Exception {
        SavedPreviewActivity activity = preview(saveFile("share.JPG"));
        RecyclerView options = activity.findViewById(R.id.rv_shareOptions);

        // Option 2 sends ACTION_SEND pinned to one app package with a content URI ending in the
        // file's name. Option 0 wraps the same stream in a chooser, and option 1 targets another
        // app.
        row(options, 2).performClick();
        Intent whatsapp = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, whatsapp.getAction());
        assertEquals("com.whatsapp", whatsapp.getPackage());
        Uri stream = whatsapp.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", stream.getScheme());
        assertTrue(stream.getPath().endsWith("share.JPG"));

        row(options, 0).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent inner = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(stream, inner.getParcelableExtra(Intent.EXTRA_STREAM));

        // An app that is not installed gives a message.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        row(options, 1).performClick();
        assertEquals("Instagram is not installed", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void fullScreenViewClosesAndFinishOpensFreshDashboard() throws Exception {
        SavedPreviewActivity activity = preview(saveFile("view.JPG"));
        activity.findViewById(R.id.rl_show_iv).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.close_btn_sq_iv).performClick();
        // The dismiss is only applied once the main looper runs.
        ShadowLooper.idleMainLooper();
        assertFalse(dialog.isShowing());

        activity.findViewById(R.id.btn_finish).performClick();
        Intent dashboard = shadowOf(activity).getNextStartedActivity();
        assertEquals(Dashboard.class.getName(), dashboard.getComponent().getClassName());
        // The flags must be exactly clear-task plus new-task, so the dashboard starts as a fresh
        // task.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK, dashboard.getFlags());
        assertTrue(activity.isFinishing());

        // without an image path the preview opens empty
        SavedPreviewActivity empty = Robolectric.buildActivity(SavedPreviewActivity.class).setup().get();
        assertEquals("", ((TextView) empty.findViewById(R.id.tv_image_path)).getText().toString());
    }
}
