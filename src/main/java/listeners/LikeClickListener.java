/*
 * Holds the liked list, editor and both buttons, the same fields UnlikeClickListener takes. A
 * click appends the current quote, writes the whole list to preferences under "like", and shows
 * the unlike button in place of the like one.
 */
package listeners;

import android.content.SharedPreferences;
import android.view.View;
import android.widget.TextView;

import com.alrezo.quotesandstatus.Activities.QodActivity;

import java.util.ArrayList;
import java.util.HashSet;

/**
 * Adds the shown quote to the "like" set and swaps the like button for the unlike one.
 */
public final class LikeClickListener implements View.OnClickListener {
    public final QodActivity activity;
    public final ArrayList<String> likedList;
    public final SharedPreferences.Editor editor;
    public final TextView unlikeView;
    public final TextView likeView;

    public LikeClickListener(QodActivity activity, ArrayList<String> likedList, SharedPreferences.Editor editor,
                             TextView unlikeView, TextView likeView) {
        this.activity = activity;
        this.likedList = likedList;
        this.editor = editor;
        this.unlikeView = unlikeView;
        this.likeView = likeView;
    }

    @Override
    public final void onClick(View view) {
        likedList.add(activity.currentQuote);
        // The list is copied into a new HashSet, so a quote added twice is stored once and its
        // order is not kept. apply writes to disk asynchronously.
        editor.putStringSet("like", new HashSet<>(likedList)).apply();
        likeView.setVisibility(View.GONE);
        unlikeView.setVisibility(View.VISIBLE);
    }
}
