/*
 * Applies text formatting to a preview text view. Eight icon buttons set bold, italic, underline,
 * strike-through or alignment, or reset the text. Three seek bars drive letter spacing, text size
 * and line spacing through separate listener classes that read this fragment's preview field.
 * onCreateView looks up the controls, sizes the bars from the preview's current values and
 * attaches the listeners. onClick applies one format and calls applyIconTint so that only the
 * pressed icon is highlighted. preview must be set before the view is created, because its size
 * and line spacing are read there.
 */
package editor;

import android.annotation.SuppressLint;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;

import com.alrezo.quotesandstatus.utils.MagicZTextView;
import com.truelove.romanticquotes.statusfree.R;

public class FormatTextFragment extends BaseFragment implements
        View.OnClickListener {

    /**
     * Text that the reset button puts back into the preview.
     */
    public String originalText;
    public SeekBar letterSpaceSeekBar, textSizeSeekBar, lineSpaceSeekBar;
    public MagicZTextView preview;
    /**
     * Icon buttons in the order that applyIconTint numbers them, from 1 to 8.
     */
    public ImageView boldButton, italicButton, underlineButton, strikeButton,
    alignLeftButton, alignCentreButton, alignRightButton, normalButton;
    /**
     * Icon tints: activeColor marks the last pressed button, and inactiveColor the other seven.
     */
    public int activeColor, inactiveColor;

    public FormatTextFragment() {

    }

    public FormatTextFragment(int ignored) {

    }

    @Override
    public final View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_format_text, container, false);

        if (getActivity() != null) {
            letterSpaceSeekBar = view.findViewById(R.id.seekbar_letterSpace);
            textSizeSeekBar = view.findViewById(R.id.seekbar_text_size);
            lineSpaceSeekBar = view.findViewById(R.id.seekbar_lineSpace);

            boldButton = view.findViewById(R.id.btn1_bold);
            italicButton = view.findViewById(R.id.btn2_italic);
            underlineButton = view.findViewById(R.id.btn3_underline);
            strikeButton = view.findViewById(R.id.btn4_strike);
            alignLeftButton = view.findViewById(R.id.btn5_align_left);
            alignCentreButton = view.findViewById(R.id.btn6_align_centre);
            alignRightButton = view.findViewById(R.id.btn7_align_right);
            normalButton = view.findViewById(R.id.btn8_normal);

            activeColor = getResources().getColor(R.color.toolbar_color);
            inactiveColor = getResources().getColor(R.color.black_light);

            // All eight buttons share this fragment as their click listener, and onClick tells
            // them apart by id.
            boldButton.setOnClickListener(this);
            italicButton.setOnClickListener(this);
            underlineButton.setOnClickListener(this);
            strikeButton.setOnClickListener(this);
            alignLeftButton.setOnClickListener(this);
            alignCentreButton.setOnClickListener(this);
            alignRightButton.setOnClickListener(this);
            normalButton.setOnClickListener(this);

            // The letter-spacing listener divides progress by 50, so this 0 to 100 range gives 0
            // to 2 em.
            letterSpaceSeekBar.setMax(100);
            // The cast happens before the doubling, so a 42.5 px preview gives a range of 0 to 84,
            // with the thumb starting at 42, the current size.
            textSizeSeekBar.setMax((int) (preview.getTextSize()) * 2);
            lineSpaceSeekBar.setMax(100);

            // Set before the listener exists, so it does not trigger a resize; the thumb just
            // shows the current size.
            textSizeSeekBar.setProgress((int) (preview.getTextSize()));

            // Each listener holds this fragment and reads preview on every change, so a preview
            // assigned later still receives the changes.
            letterSpaceSeekBar.setOnSeekBarChangeListener(new LetterSpacingListener(this));

            textSizeSeekBar.setOnSeekBarChangeListener(new TextSizeListener(this));

            // The current multiplier is captured once and reused for every line-spacing change, so
            // the bar only adds extra pixels on top of it.
            float previewLineMultiplier = preview.getLineSpacingMultiplier();

            lineSpaceSeekBar.setOnSeekBarChangeListener(new LineSpacingListener(this, previewLineMultiplier));
        }

        return view;
    }
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @SuppressLint("RtlHardcoded")
    @Override
    public final void onClick(View v) {
        int id = v.getId();
        // Each branch tints its own icon first and then changes the preview; an id that matches no
        // branch does nothing.
        if (id == R.id.btn1_bold) {
            applyIconTint(1);
            // Bold and italic are laid over the current typeface; pressing the other adds to it
            // rather than switching.
            preview.setTypeface(preview.getTypeface(), Typeface.BOLD);
        } else if (id == R.id.btn2_italic) {
            applyIconTint(2);
            preview.setTypeface(preview.getTypeface(), Typeface.ITALIC);
        } else if (id == R.id.btn3_underline) {
            applyIconTint(3);
            // OR-ing in the flag means repeated presses change nothing; only the reset button
            // clears it.
            preview.setPaintFlags(preview.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        } else if (id == R.id.btn4_strike) {
            applyIconTint(4);
            preview.setPaintFlags(preview.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        } else if (id == R.id.btn5_align_left) {
            applyIconTint(5);
            // Setting gravity replaces the whole alignment, so the three alignment buttons
            // override one another.
            preview.setGravity(Gravity.LEFT);
        } else if (id == R.id.btn6_align_centre) {
            applyIconTint(6);
            preview.setGravity(Gravity.CENTER);
        } else if (id == R.id.btn7_align_right) {
            applyIconTint(7);
            preview.setGravity(Gravity.RIGHT);
        } else if (id == R.id.btn8_normal) {
            // The reset clears both line flags, drops any style, recentres the text and restores
            // originalText. Letter spacing, size and line spacing set by the seek bars are left as
            // they are.
            applyIconTint(8);
            preview.setPaintFlags(preview.getPaintFlags() & ~Paint.UNDERLINE_TEXT_FLAG);
            preview.setPaintFlags(preview.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
            // A null typeface selects the default one, so any font set on the preview elsewhere is
            // dropped as well.
            preview.setTypeface(null, Typeface.NORMAL);
            preview.setGravity(Gravity.CENTER);
            preview.setText(originalText);
        }
    }

    /**
     * Tints the icon whose number matches caseId (1 for bold through 8 for reset, in field order)
     * with activeColor and the other seven with inactiveColor; any other value changes nothing.
     * Only the last press is shown, so after bold and then underline only the underline icon is
     * lit, although the text is still bold.
     */
    public final void applyIconTint(int caseId)
    {
        switch (caseId) {
            case 1:
                boldButton.getDrawable().setTint(activeColor);
                italicButton.getDrawable().setTint(inactiveColor);
                underlineButton.getDrawable().setTint(inactiveColor);
                strikeButton.getDrawable().setTint(inactiveColor);
                alignLeftButton.getDrawable().setTint(inactiveColor);
                alignCentreButton.getDrawable().setTint(inactiveColor);
                alignRightButton.getDrawable().setTint(inactiveColor);
                normalButton.getDrawable().setTint(inactiveColor);
                break;

            case 2:
                boldButton.getDrawable().setTint(inactiveColor);
                italicButton.getDrawable().setTint(activeColor);
                underlineButton.getDrawable().setTint(inactiveColor);
                strikeButton.getDrawable().setTint(inactiveColor);
                alignLeftButton.getDrawable().setTint(inactiveColor);
                alignCentreButton.getDrawable().setTint(inactiveColor);
                alignRightButton.getDrawable().setTint(inactiveColor);
                normalButton.getDrawable().setTint(inactiveColor);
                break;

            case 3:
                boldButton.getDrawable().setTint(inactiveColor);
                italicButton.getDrawable().setTint(inactiveColor);
                underlineButton.getDrawable().setTint(activeColor);
                strikeButton.getDrawable().setTint(inactiveColor);
                alignLeftButton.getDrawable().setTint(inactiveColor);
                alignCentreButton.getDrawable().setTint(inactiveColor);
                alignRightButton.getDrawable().setTint(inactiveColor);
                normalButton.getDrawable().setTint(inactiveColor);
                break;

            case 4:
                boldButton.getDrawable().setTint(inactiveColor);
                italicButton.getDrawable().setTint(inactiveColor);
                underlineButton.getDrawable().setTint(inactiveColor);
                strikeButton.getDrawable().setTint(activeColor);
                alignLeftButton.getDrawable().setTint(inactiveColor);
                alignCentreButton.getDrawable().setTint(inactiveColor);
                alignRightButton.getDrawable().setTint(inactiveColor);
                normalButton.getDrawable().setTint(inactiveColor);
                break;

            case 5:
                boldButton.getDrawable().setTint(inactiveColor);
                italicButton.getDrawable().setTint(inactiveColor);
                underlineButton.getDrawable().setTint(inactiveColor);
                strikeButton.getDrawable().setTint(inactiveColor);
                alignLeftButton.getDrawable().setTint(activeColor);
                alignCentreButton.getDrawable().setTint(inactiveColor);
                alignRightButton.getDrawable().setTint(inactiveColor);
                normalButton.getDrawable().setTint(inactiveColor);
                break;

            case 6:
                boldButton.getDrawable().setTint(inactiveColor);
                italicButton.getDrawable().setTint(inactiveColor);
                underlineButton.getDrawable().setTint(inactiveColor);
                strikeButton.getDrawable().setTint(inactiveColor);
                alignLeftButton.getDrawable().setTint(inactiveColor);
                alignCentreButton.getDrawable().setTint(activeColor);
                alignRightButton.getDrawable().setTint(inactiveColor);
                normalButton.getDrawable().setTint(inactiveColor);
                break;

            case 7:
                boldButton.getDrawable().setTint(inactiveColor);
                italicButton.getDrawable().setTint(inactiveColor);
                underlineButton.getDrawable().setTint(inactiveColor);
                strikeButton.getDrawable().setTint(inactiveColor);
                alignLeftButton.getDrawable().setTint(inactiveColor);
                alignCentreButton.getDrawable().setTint(inactiveColor);
                alignRightButton.getDrawable().setTint(activeColor);
                normalButton.getDrawable().setTint(inactiveColor);
                break;

            case 8:
                boldButton.getDrawable().setTint(inactiveColor);
                italicButton.getDrawable().setTint(inactiveColor);
                underlineButton.getDrawable().setTint(inactiveColor);
                strikeButton.getDrawable().setTint(inactiveColor);
                alignLeftButton.getDrawable().setTint(inactiveColor);
                alignCentreButton.getDrawable().setTint(inactiveColor);
                alignRightButton.getDrawable().setTint(inactiveColor);
                normalButton.getDrawable().setTint(activeColor);
                break;
        }
    }
}
