/*
 * Adds a remembered scroll target to the shared player list. setScrollPosition stores an index,
 * and scrollToPositionPos jumps there later, once the adapter is attached to a RecyclerView. The
 * view is captured in onAttachedToRecyclerView, so scrolling before attachment does nothing.
 */
package uk.brinerix.template.adapters;

import java.util.List;

import uk.brinerix.template.listeners.InfiniteScrollListener;
import uk.brinerix.template.models.appiumAccessibilityIDs.PlayerVodAccessibilityIDs;
import uk.brinerix.template.models.custom.PlayerContent;
import uk.brinerix.template.models.dto.Layout;
import uk.brinerix.template.mvp.player.PlayerPresenter;

/**
 * The related list of player layouts B and D, which keeps the position to scroll back to.
 */
public class PlayerBAdapter extends PlayerItemsAdapter {

    /**
     * -1 means no position has been stored.
     */
    private int scrollPosition = -1;
    private androidx.recyclerview.widget.RecyclerView recyclerView;

    public PlayerBAdapter(List<PlayerContent> items, PlayerAAdapter.PlayerItemsClickListener clickListener, PlayerPresenter presenter,
                          Layout layout, InfiniteScrollListener.OnLoadMoreListener loadMoreListener, boolean showDescription,
                          int descriptionSize, PlayerVodAccessibilityIDs accessibilityIDs) {
        super(items, clickListener, loadMoreListener, showDescription, descriptionSize, accessibilityIDs);
    }

    @Override
    public void onAttachedToRecyclerView(androidx.recyclerview.widget.RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // Kept so the adapter can scroll its own list; a RecyclerView attached later replaces it.
        this.recyclerView = recyclerView;
    }

    public void setScrollPosition(int position) {
        scrollPosition = position;
    }

    /**
     * Scrolls the list to the position kept by setScrollPosition.
     */
    public void scrollToPositionPos() {
        // Skips the scroll when no view is attached, nothing is stored, or the stored index is
        // past the end, such as 12 with only 10 items.
        if (recyclerView != null && scrollPosition >= 0 && scrollPosition < items.size()) {
            recyclerView.scrollToPosition(scrollPosition);
        }
    }
}
