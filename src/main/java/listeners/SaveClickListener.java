/*
 * drawCard makes the watermark and both quote-mark views visible, re-measures and lays out the
 * card at its current size, draws it into an ARGB bitmap, then hides the watermark again. The
 * click hands that bitmap to the activity to save under the folder_name string. ShareClickListener
 * reuses drawCard.
 */
package listeners;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.alrezo.quotesandstatus.Activities.QodActivity;
import com.truelove.romanticquotes.statusfree.R;

/**
 * Draws the quote card with its watermark and quote marks and saves it into Pictures/folder_name.
 */
public final class SaveClickListener implements View.OnClickListener {
    public final QodActivity activity;
    public final View waterMark;
    public final View quote1;
    public final View quote2;
    public final View card;

    public SaveClickListener(QodActivity activity, View waterMark, View quote1, View quote2, View card) {
        this.activity = activity;
        this.waterMark = waterMark;
        this.quote1 = quote1;
        this.quote2 = quote2;
        this.card = card;
    }

    /**
     * The watermark shows only on the drawn image, not on the screen.
     */
    public static Bitmap drawCard(View waterMark, View quote1, View quote2, View card) {
        waterMark.setVisibility(View.VISIBLE);
        quote1.setVisibility(View.VISIBLE);
        quote2.setVisibility(View.VISIBLE);
        // Measuring and laying out with EXACTLY specs of the current width and height applies the
        // visibility changes before drawing, without changing the card's size or position.
        card.measure(View.MeasureSpec.makeMeasureSpec(card.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(card.getHeight(), View.MeasureSpec.EXACTLY));
        card.layout(card.getLeft(), card.getTop(), card.getRight(), card.getBottom());
        // The card must already be laid out, because a width or height of 0 makes createBitmap
        // throw.
        Bitmap bitmap = Bitmap.createBitmap(card.getWidth(), card.getHeight(), Bitmap.Config.ARGB_8888);
        card.draw(new Canvas(bitmap));
        // Only the watermark is hidden again; the quote marks stay visible.
        waterMark.setVisibility(View.GONE);
        return bitmap;
    }

    @Override
    public final void onClick(View view) {
        Bitmap bitmap = drawCard(waterMark, quote1, quote2, card);
        activity.saveBitmapToGallery(activity.getString(R.string.folder_name), bitmap, false);
    }
}
