package listeners;

import com.alrezo.quotesandstatus.Activities.NovelsActivity;
import com.alrezo.quotesandstatus.Activities.ReadStoryActivity;
import com.zipoapps.premiumhelper.d_2;

import adapters.StoriesAdapter;
import models.StoryItem;

/**
 * Opens a tapped novel in the reader: the whole story for premium users, else its free part.
 */
public final class NovelClickListener implements StoriesAdapter.StoryClickCallback {
    public final NovelsActivity activity;

    public NovelClickListener(NovelsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onStoryClick(StoryItem item) {
        // Only the text passed differs between the two cases; the item is passed unchanged either
        // way.
        ReadStoryActivity.open(activity, item, d_2.b() ? item.story : item.intro);
    }
}
