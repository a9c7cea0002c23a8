/*
 * Builds the enable-pack intent from the detail activity's identifier and pack name plus the
 * content provider's authority, and starts it for a result. If no installed app handles the
 * action, a toast is shown instead.
 */
package handlers;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.view.View;

import com.alrezo.quotesandstatus.Activities.StickerDetailActivity;

import data.StickerContentProvider;

/**
 * Asks WhatsApp to add the shown pack (request 200, answered in StickerDetailActivity's
 * onActivityResult).
 */
public class AddStickerClickListener implements View.OnClickListener {
    private final StickerDetailActivity activity;

    public AddStickerClickListener(StickerDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent("com.whatsapp.intent.action.ENABLE_STICKER_PACK");
        // The extras read the activity's fields at click time, so identifier and packName must be
        // set before the button can be tapped.
        intent.putExtra("sticker_pack_id", activity.identifier);
        intent.putExtra("sticker_pack_authority", StickerContentProvider.AUTHORITY);
        intent.putExtra("sticker_pack_name", activity.packName);
        try {
            activity.startActivityForResult(intent, 200);
        } catch (ActivityNotFoundException e) {
            activity.showToast("WhatsApp is not installed");
        }
    }
}
