/*
 * Works on the same shared list and editor as LikeClickListener. A click removes the current
 * quote, writes the remaining list to preferences under "like", and shows the like button in place
 * of the unlike one.
 */
package listeners;

import android.content.SharedPreferences;
import android.view.View;
import android.widget.TextView;

import com.alrezo.quotesandstatus.Activities.QodActivity;

import java.util.ArrayList;
import java.util.HashSet;

/**
 * Removes the shown quote from the "like" set and swaps the unlike button for the like one.
 */
public final class UnlikeClickListener implements View.OnClickListener {
    public final QodActivity activity;
    public final ArrayList<String> likedList;
    public final SharedPreferences.Editor editor;
    public final TextView unlikeView;
    public final TextView likeView;

    public UnlikeClickListener(QodActivity activity, ArrayList<String> likedList, SharedPreferences.Editor editor,
                               TextView unlikeView, TextView likeView) {
        this.activity = activity;
        this.likedList = likedList;
        this.editor = editor;
        this.unlikeView = unlikeView;
        this.likeView = likeView;
    }

    @Override
    public final void onClick(View view) {
        // remove(Object) drops only the first equal string. If the quote is absent, the list is
        // unchanged but is still written again.
        likedList.remove(activity.currentQuote);
        editor.putStringSet("like", new HashSet<>(likedList)).apply();
        unlikeView.setVisibility(View.GONE);
        likeView.setVisibility(View.VISIBLE);
    }
}
