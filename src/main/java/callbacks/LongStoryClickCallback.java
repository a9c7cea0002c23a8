/*
 * Handles a tap on a StoriesAdapter row by passing the owning StoriesListActivity, the tapped item
 * and its story field to ReadStoryActivity.open.
 */
package callbacks;

import com.alrezo.quotesandstatus.Activities.ReadStoryActivity;
import com.alrezo.quotesandstatus.Activities.StoriesListActivity;

import adapters.StoriesAdapter;
import models.StoryItem;

/**
 * Opens a tapped long story in the reader.
 */
public final class LongStoryClickCallback implements StoriesAdapter.StoryClickCallback {
    /**
     * The list screen, used as the context that starts the reader.
     */
    public final StoriesListActivity activity;

    public LongStoryClickCallback(StoriesListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onStoryClick(StoryItem item) {
        ReadStoryActivity.open(activity, item, item.story);
    }
}
