/*
 * Builds the quote editor from the quote and imagePath extras and lets the user restyle the quote
 * on a canvas. onCreate finds the canvas views, sets the text, loads the background with Glide,
 * and sends clicks from Save and from every child of editor_tools to onClick. A tool click goes to
 * showTool, which makes a fresh fragment, gives it the canvas views it edits and swaps it into
 * editor_tool_container. Save renders the canvas layout into an ARGB_8888 bitmap and passes it to
 * saveImageToGallery.
 */
package com.alrezo.quotesandstatus.Activities;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.alrezo.quotesandstatus.MainActivity;
import com.alrezo.quotesandstatus.utils.MagicZTextView;
import com.bumptech.glide.Glide;
import com.truelove.romanticquotes.statusfree.R;

import editor.BaseFragment;
import editor.ColorBackgroundFragment;
import editor.FontsFragment;
import editor.FormatTextFragment;
import editor.ImagesFragment;
import editor.LayersBgFragment;
import editor.TextColorFragment;
import editor.TextNeonFragment;
import editor.TextStrokeFragment;

/**
 * The quote editor: a canvas (background image, colour band, gradient layer and the quote), one
 * button per editor tool showing that tool's fragment below, and Save, which stores the canvas as
 * an image.
 */
public class QuoteEditorActivity extends MainActivity implements View.OnClickListener {

    /**
     * Root of the canvas; Save measures and draws this layout, so everything inside it ends up in
     * the saved image.
     */
    public RelativeLayout canvasLayout;
    public ImageView backgroundImage;
    public View colorBand, layerView;
    public MagicZTextView quoteView;
    /**
     * The quote as received in the intent, later handed to the format tool as originalText.
     */
    public String quote;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quote_editor);

        canvasLayout = findViewById(R.id.editor_canvas);
        backgroundImage = findViewById(R.id.editor_background);
        colorBand = findViewById(R.id.editor_color_band);
        layerView = findViewById(R.id.editor_layer);
        quoteView = findViewById(R.id.editor_quote);

        quote = getIntent().getStringExtra("quote");
        quoteView.setText(quote);
        // Software bitmaps, because Save draws the canvas into a bitmap.
        Glide.with(this).load(getIntent().getStringExtra("imagePath")).disallowHardwareConfig().into(backgroundImage);

        findViewById(R.id.editor_save).setOnClickListener(this);
        LinearLayout tools = findViewById(R.id.editor_tools);
        // Every child of the tool bar gets this activity as its listener, so any view placed there
        // is treated as a tool and its id goes to showTool.
        for (int i = 0; i < tools.getChildCount(); i++) {
            tools.getChildAt(i).setOnClickListener(this);
        }
        // Opens the format tool first; ids that showTool does not match also fall through to it.
        showTool(R.id.tool_format);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.editor_save) {
            // The bitmap takes the canvas layout's current pixel size, so the saved image matches
            // what is on screen.
            Bitmap bitmap = Bitmap.createBitmap(canvasLayout.getWidth(), canvasLayout.getHeight(), Bitmap.Config.ARGB_8888);
            canvasLayout.draw(new Canvas(bitmap));
            // The folder name comes from the folder_name string resource.
            saveImageToGallery(this, bitmap, getString(R.string.folder_name));
        } else {
            showTool(v.getId());
        }
    }

    /**
     * Makes the tool's fragment, hands it the canvas views it works on before its view is made,
     * and shows it in place of the previous tool.
     */
    public void showTool(int id) {
        BaseFragment fragment;
        // The same canvas views go to every tool, so edits made by one tool stay on the canvas
        // when another tool replaces it.
        if (id == R.id.tool_fonts) {
            FontsFragment fonts = new FontsFragment();
            fonts.preview = quoteView;
            fragment = fonts;
        } else if (id == R.id.tool_color) {
            TextColorFragment color = new TextColorFragment();
            color.label = quoteView;
            fragment = color;
        } else if (id == R.id.tool_stroke) {
            TextStrokeFragment stroke = new TextStrokeFragment();
            stroke.previewText = quoteView;
            fragment = stroke;
        } else if (id == R.id.tool_neon) {
            TextNeonFragment neon = new TextNeonFragment();
            neon.textView = quoteView;
            fragment = neon;
        } else if (id == R.id.tool_images) {
            ImagesFragment images = new ImagesFragment();
            images.imageView = backgroundImage;
            fragment = images;
        } else if (id == R.id.tool_color_bg) {
            // The background colour tool gets the band, the whole canvas and the background image,
            // so it can change all three.
            ColorBackgroundFragment band = new ColorBackgroundFragment();
            band.preview = colorBand;
            band.container = canvasLayout;
            band.backgroundImage = backgroundImage;
            fragment = band;
        } else if (id == R.id.tool_layers) {
            LayersBgFragment layers = new LayersBgFragment();
            layers.anchorView = layerView;
            layers.layoutContainer = canvasLayout;
            fragment = layers;
        } else {
            // Any other id, including the first call from onCreate, gets the format tool together
            // with the quote as first passed in.
            FormatTextFragment format = new FormatTextFragment();
            format.preview = quoteView;
            format.originalText = quote;
            fragment = format;
        }
        // replace removes whatever tool fragment is in the container, so only one tool is open at
        // a time; a new fragment is made on each click, even for the tool already shown.
        getSupportFragmentManager().beginTransaction().replace(R.id.editor_tool_container, fragment).commit();
    }
}
