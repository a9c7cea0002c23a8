/*
 * Lets the user lay a coloured panel over a background image. A preview view takes its colour from
 * a list loaded on a background thread, one of six cards sets which part of the container it
 * covers, and a seek bar sets its opacity. onCreateView wires the cards, starts the colour load
 * and reads the container's size, which every placement later derives from. container,
 * backgroundImage and preview are public fields read directly here, so they must be assigned
 * before the view is created.
 */
package editor;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.card.MaterialCardView;
import com.truelove.romanticquotes.statusfree.R;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ColorBackgroundFragment extends BaseFragment
        implements View.OnClickListener {

    /**
     * One card per placement preset; onClick tells them apart by view id.
     */
    public MaterialCardView fullCard, topCard, leftCard, bottomCard, rightCard, centreCard;
    public RecyclerView list;
    /**
     * Holds the last colour list passed to onColorsLoaded.
     */
    public ArrayList items;
    /**
     * Container size captured in onCreateView; every placement in onClick uses this size or half
     * of it.
     */
    public int width, height;
    public View preview;
    public RelativeLayout container;
    public ImageView backgroundImage;
    /**
     * One params object is reused by every placement, so each case must clear the alignment rules
     * that an earlier choice added.
     */
    public RelativeLayout.LayoutParams previewParams;
    /**
     * Set true in onCreateView. The first card click after that paints the preview toolbar_color
     * and sets it false, so later clicks keep whatever colour was chosen.
     */
    public Boolean selected;
    public static final int DEFAULT = 0;

    public ColorBackgroundFragment() {
        selected = Boolean.FALSE;
    }

    public ColorBackgroundFragment(int ignored) {
    }

    @Override
    public final View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_color_bg, container, false);

        if (getActivity() != null) {
            fullCard = view.findViewById(R.id.mcv1_full);
            topCard = view.findViewById(R.id.mcv2_top);
            leftCard = view.findViewById(R.id.mcv3_left);
            bottomCard = view.findViewById(R.id.mcv4_bottom);
            rightCard = view.findViewById(R.id.mcv5_right);
            centreCard = view.findViewById(R.id.mcv6_centre);

            list = view.findViewById(R.id.recyclerView);
            SeekBar alphaSeekbar = view.findViewById(R.id.seekbar_alpha);

            selected = true;

            fullCard.setOnClickListener(this);
            topCard.setOnClickListener(this);
            leftCard.setOnClickListener(this);
            bottomCard.setOnClickListener(this);
            rightCard.setOnClickListener(this);
            centreCard.setOnClickListener(this);

            // A single-thread executor runs the colour load off the main thread, and a handler on
            // the main looper goes with it. Calling shutdown right after execute does not cancel
            // the task; it only lets the thread end once the task is done.
            ExecutorService executor = Executors.newSingleThreadExecutor();

            Handler handler = new Handler(Looper.getMainLooper());

            executor.execute(new LoadColorsTask(this, handler, null));
            executor.shutdown();


            // getWidth and getHeight return 0 before the container has been laid out, and every
            // preset below would then size the preview to 0.
            previewParams = new RelativeLayout.LayoutParams(this.container.getWidth(), this.container.getHeight());

            width = this.container.getWidth();
            height = this.container.getHeight();

            backgroundImage.clearColorFilter();
            backgroundImage.clearAnimation();
            if (backgroundImage.getDrawable() != null) {
                ((BitmapDrawable) backgroundImage.getDrawable()).getBitmap();
            }


            // Progress is set before the listener is attached, so this starting value of full
            // opacity does not fire onProgressChanged.
            alphaSeekbar.setMax(100);
            alphaSeekbar.setProgress(100);

            alphaSeekbar.setOnSeekBarChangeListener(new ColorBackgroundAlphaListener(this));
        }

        return view;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public final void onClick(View v) {

        if (selected)
        {
            preview.setBackgroundColor(getResources().getColor(R.color.toolbar_color));
            selected = false;
        }

        switch (v.getId())
        {
            // Only resizes to the container; alignment rules left by an earlier preset stay on the
            // shared params.
            case R.id.mcv1_full:
                previewParams.height = height;
                previewParams.width = width;
                preview.setLayoutParams(previewParams);
                break;

            case R.id.mcv2_top:
                // Every rule this class adds is one of these five, so clearing them first leaves
                // only the one rule added below.
                previewParams.removeRule(RelativeLayout.ALIGN_PARENT_TOP);
                previewParams.removeRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                previewParams.removeRule(RelativeLayout.ALIGN_PARENT_LEFT);
                previewParams.removeRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                previewParams.removeRule(RelativeLayout.CENTER_VERTICAL);

                // Top half: with a 1080 by 1920 container the preview becomes 1080 by 960, pinned
                // to the top edge. Integer division drops the leftover pixel on odd sizes.
                previewParams.height = height/2;
                previewParams.width = width;
                previewParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                preview.setLayoutParams(previewParams);
                break;

            case R.id.mcv3_left:
                previewParams.removeRule(RelativeLayout.ALIGN_PARENT_TOP);
                previewParams.removeRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                previewParams.removeRule(RelativeLayout.ALIGN_PARENT_LEFT);
                previewParams.removeRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                previewParams.removeRule(RelativeLayout.CENTER_VERTICAL);

                // Left half: the same container gives 540 by 1920 against the left edge.
                previewParams.width = width/2;
                previewParams.height = height;
                previewParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                preview.setLayoutParams(previewParams);
                break;

            case R.id.mcv4_bottom:
                previewParams.removeRule(RelativeLayout.ALIGN_PARENT_TOP);
                previewParams.removeRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                previewParams.removeRule(RelativeLayout.ALIGN_PARENT_LEFT);
                previewParams.removeRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                previewParams.removeRule(RelativeLayout.CENTER_VERTICAL);

                previewParams.height = height/2;
                previewParams.width = width;
                previewParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                preview.setLayoutParams(previewParams);
                break;

            case R.id.mcv5_right:
                previewParams.removeRule(RelativeLayout.ALIGN_PARENT_TOP);
                previewParams.removeRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                previewParams.removeRule(RelativeLayout.ALIGN_PARENT_LEFT);
                previewParams.removeRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                previewParams.removeRule(RelativeLayout.CENTER_VERTICAL);

                previewParams.width = width/2;
                previewParams.height = height;
                previewParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                preview.setLayoutParams(previewParams);
                break;

            case R.id.mcv6_centre:
                previewParams.removeRule(RelativeLayout.ALIGN_PARENT_TOP);
                previewParams.removeRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                previewParams.removeRule(RelativeLayout.ALIGN_PARENT_LEFT);
                previewParams.removeRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                previewParams.removeRule(RelativeLayout.CENTER_VERTICAL);

                // Centre band: full width and half height, centred vertically, so with a height of
                // 1920 it spans 480 to 1440.
                previewParams.height = height/2;
                previewParams.width = width;
                previewParams.addRule(RelativeLayout.CENTER_VERTICAL);
                preview.setLayoutParams(previewParams);
                break;
        }
    }

    @Override
    public RecyclerView onColorsLoaded(ArrayList colors) {
        items = colors;
        return showColors(list, colors);
    }

    @Override
    public void applyColor(int color) {
        preview.setBackgroundColor(color);
    }
}
