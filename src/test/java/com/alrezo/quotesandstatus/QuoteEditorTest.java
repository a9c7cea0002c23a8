/*
 * Tests the quote editor screen under Robolectric. Each test builds the editor from an intent that
 * carries a quote and an image path, opens a tool by clicking its toolbar button, drives the tool
 * fragment's controls, and then checks the state of the activity's quote text, colour band, layer
 * view and saved output. After every click that posts work, the main looper is idled so queued
 * fragment transactions and callbacks have run before anything is asserted. Colour and font lists
 * are filled from a worker thread, so tapItem polls until the list has an adapter before laying it
 * out and clicking a row. The long test follows the whole path from the quote-of-the-day screen
 * through formatting and saving to the preview.
 */
package com.alrezo.quotesandstatus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.content.ContentUris;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.alrezo.quotesandstatus.Activities.QodActivity;
import com.alrezo.quotesandstatus.Activities.QuoteEditorActivity;
import com.alrezo.quotesandstatus.Activities.SavedPreviewActivity;
import com.truelove.romanticquotes.statusfree.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

import adapters.ColorListAdapter;
import editor.BaseFragment;
import models.ColorItem;

@RunWith(RobolectricTestRunner.class)
public class QuoteEditorTest {

    /**
     * Builds the editor with a quote extra and an asset file URI as the image path, runs it
     * through setup (create, start, resume), and idles the main looper so work posted during
     * startup has run before the caller reads any view.
     */
    private static QuoteEditorActivity editor(String quote) {
        Intent intent = new Intent().putExtra("quote", quote).putExtra("imagePath", "file:///android_asset/none.png");
        QuoteEditorActivity activity = Robolectric.buildActivity(QuoteEditorActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /**
     * Clicks a toolbar button and returns whichever fragment then sits in the shared tool
     * container. The idle is needed because the fragment transaction commits asynchronously;
     * without it findFragmentById would still return the previous tool or null.
     */
    private static Fragment tool(QuoteEditorActivity activity, int buttonId) {
        activity.findViewById(buttonId).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return activity.getSupportFragmentManager().findFragmentById(R.id.editor_tool_container);
    }

    /** Waits for the colour loader's worker thread, then taps the swatch at position. */
    private static void tapItem(Fragment fragment, int listId, int position) throws InterruptedException {
        RecyclerView list = fragment.requireView().findViewById(listId);
        // Polls up to 200 times at 10 ms, about two seconds, idling the looper each time so the
        // worker's posted result can set the adapter. If the result never arrives, the loop simply
        // ends and the assertNotNull on the holder below fails.
        for (int i = 0; i < 200 && list.getAdapter() == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // No real layout pass runs here, so the list is measured and laid out at a fixed 1000 by
        // 400 size. Without it no view holders are bound and findViewHolderForAdapterPosition
        // returns null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 400);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        assertNotNull(holder);
        holder.itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The style the text shows: the typeface's own, or faked by the paint. */
    private static int shownStyle(TextView view) {
        // A null typeface counts as NORMAL. Fake bold and text skew are then OR-ed in, so the
        // result reflects what the paint draws rather than only the typeface object. For example,
        // a normal typeface with fake bold on yields BOLD.
        int style = view.getTypeface() == null ? Typeface.NORMAL : view.getTypeface().getStyle();
        if (view.getPaint().isFakeBoldText()) {
            style |= Typeface.BOLD;
        }
        if (view.getPaint().getTextSkewX() != 0) {
            style |= Typeface.ITALIC;
        }
        return style;
    }

    @Test
    public void editFromQuoteOfTheDayThenSaveOpensPreview() throws Exception {
        QodActivity qod = Robolectric.buildActivity(QodActivity.class).setup().get();
        qod.findViewById(R.id.btn8_edit_row_vi).performClick();
        // The edit button must start the editor with the quote currently shown. The captured
        // intent is then reused to build the editor, so the test follows the same data path as a
        // real tap.
        Intent edit = shadowOf(qod).getNextStartedActivity();
        assertEquals(QuoteEditorActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals(qod.currentQuote, edit.getStringExtra("quote"));

        QuoteEditorActivity activity = Robolectric.buildActivity(QuoteEditorActivity.class, edit).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(qod.currentQuote, activity.quoteView.getText().toString());

        // Format: bold
        Fragment format = tool(activity, R.id.tool_format);
        format.requireView().findViewById(R.id.btn1_bold).performClick();
        assertEquals(Typeface.BOLD, shownStyle(activity.quoteView));

        // Fonts: a font from assets/data/fonts
        Typeface before = activity.quoteView.getTypeface();
        Fragment fonts = tool(activity, R.id.tool_fonts);
        // Taps the first font. Only inequality with the earlier typeface is checked, so any change
        // of face passes.
        tapItem(fonts, R.id.recyclerView, 0);
        assertNotEquals(before, activity.quoteView.getTypeface());

        // Text colour: the fourth colour of all_colors
        int[] colors = activity.getResources().getIntArray(R.array.all_colors);
        // Tapping position 3 must give colors[3], which shows the list keeps the order of the
        // all_colors array; position 0 is covered by the next test.
        tapItem(tool(activity, R.id.tool_color), R.id.rv_color_fragment, 3);
        assertEquals(colors[3], activity.quoteView.getCurrentTextColor());

        // Stroke: colour from the list, at the bar's starting width
        tapItem(tool(activity, R.id.tool_stroke), R.id.rv_stroke_fragment, 5);
        // getStrokeColor is compared as an Integer object, so the expected int is boxed with
        // valueOf.
        assertEquals(Integer.valueOf(colors[5]), activity.quoteView.getStrokeColor());

        // Neon: glow size from the bar, in the stroke colour the text has
        Fragment neon = tool(activity, R.id.tool_neon);
        ((SeekBar) neon.requireView().findViewById(R.id.seekbar_blur)).setProgress(20);
        // Setting the blur bar to 20 must give a shadow radius of 20 in the stroke colour picked
        // just above, colors[5]. This step therefore depends on the stroke step running first.
        assertEquals(20f, activity.quoteView.getShadowRadius(), 0.01f);
        assertEquals(colors[5], activity.quoteView.getShadowColor());

        // Images: the bundled backgrounds are offered
        RecyclerView images = tool(activity, R.id.tool_images).requireView().findViewById(R.id.recyclerView);
        // The image tool's item count must equal the number of files in the data/backgrounds asset
        // folder. The greater-than-zero check keeps the equality from passing with both sides at
        // zero.
        int backgrounds = activity.getAssets().list("data/backgrounds").length;
        assertTrue(backgrounds > 0);
        assertEquals(backgrounds, images.getAdapter().getItemCount());

        // Colour band: the top card makes a half-height band
        Fragment band = tool(activity, R.id.tool_color_bg);
        band.requireView().findViewById(R.id.mcv2_top).performClick();
        // The top card sizes the band to half the canvas height using integer division, so an 801
        // px canvas gives a 400 px band.
        assertEquals(activity.canvasLayout.getHeight() / 2, activity.colorBand.getLayoutParams().height);
        tapItem(band, R.id.recyclerView, 2);
        assertEquals(colors[2], ((ColorDrawable) activity.colorBand.getBackground()).getColor());

        // Layers: a gradient tile lays a gradient over the picture, the empty first tile clears it
        Fragment layers = tool(activity, R.id.tool_layers);
        tapItem(layers, R.id.rv_gradients, 3);
        assertNotNull(activity.layerView.getBackground());
        // Tapping tile 3 and then tile 0 shows that tile 0 clears the layer rather than applying
        // another gradient.
        tapItem(layers, R.id.rv_gradients, 0);
        assertEquals(null, activity.layerView.getBackground());

        // the picture is written to the gallery through the resolver's own stream, then the preview opens
        activity.findViewById(R.id.editor_save).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // After saving, the first MediaStore image row must exist, and its content URI must open
        // to a decodable bitmap. This proves that bytes were written through the resolver, not
        // just that a row was inserted.
        try (Cursor entry = activity.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null, null, null, null)) {
            assertTrue(entry.moveToFirst());
            Uri picture = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, entry.getLong(entry.getColumnIndexOrThrow(MediaStore.MediaColumns._ID)));
            assertNotNull(BitmapFactory.decodeStream(activity.getContentResolver().openInputStream(picture)));
        }
        Intent preview = shadowOf(activity).getNextStartedActivity();
        assertEquals(SavedPreviewActivity.class.getName(), preview.getComponent().getClassName());
        String path = preview.getStringExtra("imagePath");
        // The preview's imagePath must lie in the folder named by folder_name, with a file name
        // starting "lq" and ending ".JPG". The path itself is the failure message, so a mismatch
        // shows what was produced.
        assertTrue(path, path.contains("/" + activity.getString(R.string.folder_name) + "/lq") && path.endsWith(".JPG"));
    }

    @Test
    public void firstColourIsTransparentOthersFollowTheArray() {
        QuoteEditorActivity activity = editor("q");
        BaseFragment fragment = (BaseFragment) tool(activity, R.id.tool_color);
        // loadColors is called directly on the test thread, so its result can be compared with the
        // array synchronously.
        ArrayList items = fragment.loadColors();
        int[] colors = activity.getResources().getIntArray(R.array.all_colors);
        assertEquals(colors.length, items.size());
        // Position 0 holds transparent instead of colors[0], and every other position i holds
        // colors[i], so the list is exactly as long as the array.
        assertEquals(Color.TRANSPARENT, ((ColorItem) items.get(0)).color);
        for (int i = 1; i < colors.length; i++) {
            assertEquals(colors[i], ((ColorItem) items.get(i)).color);
        }
    }

    @Test
    public void centringMeasuresInsideThePaddingOnlyWhenItIsClipped() {
        QuoteEditorActivity activity = editor("q");
        RecyclerView list = new RecyclerView(activity);
        LinearLayoutManager manager = new LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false);
        list.setLayoutManager(manager);
        ArrayList items = new ArrayList();
        for (int i = 0; i < 10; i++) {
            items.add(new ColorItem(Color.RED));
        }
        list.setAdapter(new ColorListAdapter(items, null));
        // Ten items are laid out in a 440 px wide horizontal list with 40 px of left padding,
        // which leaves 400 px of content width.
        list.setPadding(40, 0, 0, 0);
        list.measure(View.MeasureSpec.makeMeasureSpec(440, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 440, 200);

        View child = manager.findViewByPosition(2);
        OrientationHelper helper = OrientationHelper.createHorizontalHelper(manager);
        // The child's centre is its decorated start plus half its decorated width, measured in
        // list coordinates.
        int childCentre = helper.getDecoratedStart(child) + helper.getDecoratedMeasurement(child) / 2;
        // Clipped padding: centre of the 400 px inside the padding, 40 + 200.
        assertEquals(childCentre - 240, BaseFragment.computeCenterOffset(manager, child, helper));
        // Once padding no longer clips, the reference centre becomes 440 / 2 = 220 instead of 240,
        // so the expected offset moves by 20 px.
        list.setClipToPadding(false);
        // Unclipped: half the full width.
        assertEquals(childCentre - 220, BaseFragment.computeCenterOffset(manager, child, helper));
    }

    @Test
    public void formatButtonsAddLinesAndNormalResetsEverything() {
        QuoteEditorActivity activity = editor("Love is all");
        View format = tool(activity, R.id.tool_format).requireView();
        // The text is changed before formatting so that Normal can be seen restoring the quote
        // from the intent.
        activity.quoteView.setText("changed");

        format.findViewById(R.id.btn3_underline).performClick();
        format.findViewById(R.id.btn4_strike).performClick();
        // Both line flags stay set together, showing that the underline and strike buttons add to
        // the paint flags rather than replace each other.
        int flags = activity.quoteView.getPaintFlags();
        assertTrue((flags & Paint.UNDERLINE_TEXT_FLAG) != 0 && (flags & Paint.STRIKE_THRU_TEXT_FLAG) != 0);

        format.findViewById(R.id.btn5_align_left).performClick();
        // Only the horizontal gravity bits are compared, so any vertical gravity is ignored.
        assertEquals(Gravity.LEFT, activity.quoteView.getGravity() & Gravity.HORIZONTAL_GRAVITY_MASK);
        format.findViewById(R.id.btn2_italic).performClick();
        assertEquals(Typeface.ITALIC, shownStyle(activity.quoteView));

        // Normal must clear both line flags and the shown style, set gravity to exactly CENTER,
        // and put back "Love is all" in place of "changed".
        format.findViewById(R.id.btn8_normal).performClick();
        flags = activity.quoteView.getPaintFlags();
        assertEquals(0, flags & (Paint.UNDERLINE_TEXT_FLAG | Paint.STRIKE_THRU_TEXT_FLAG));
        assertEquals(Typeface.NORMAL, shownStyle(activity.quoteView));
        assertEquals(Gravity.CENTER, activity.quoteView.getGravity());
        assertEquals("Love is all", activity.quoteView.getText().toString());

        // The size bar ignores 8 px and less.
        SeekBar size = format.findViewById(R.id.seekbar_text_size);
        // Progress maps one to one onto text size in pixels, so 30 gives 30.
        size.setProgress(30);
        assertEquals(30f, activity.quoteView.getTextSize(), 0.01f);
        size.setProgress(8);
        assertEquals(30f, activity.quoteView.getTextSize(), 0.01f);
    }
}
