/*
 * Adds an expanded row to the shared player list: one position at a time may show its description
 * even when the layout hides descriptions. The playing mark is the base class's selection, set
 * through setPlayingPosition, and clearAllSelection resets both marks.
 */
package uk.brinerix.template.adapters;

import java.util.List;

import uk.brinerix.template.listeners.InfiniteScrollListener;
import uk.brinerix.template.models.appiumAccessibilityIDs.PlayerVodAccessibilityIDs;
import uk.brinerix.template.models.custom.PlayerContent;
import uk.brinerix.template.models.dto.Layout;
import uk.brinerix.template.mvp.player.PlayerPresenter;

/**
 * The related list of player layout A: the item playing is marked, and an expanded item shows its
 * description.
 */
public class PlayerAAdapter extends PlayerItemsAdapter {

    /**
     * -1 means no row is expanded.
     */
    private int expandedPosition = -1;

    public PlayerAAdapter(List<PlayerContent> items, Layout layout, PlayerItemsClickListener clickListener, boolean liveMode,
                          InfiniteScrollListener.OnLoadMoreListener loadMoreListener, PlayerPresenter presenter,
                          boolean showDescription, int descriptionSize, PlayerVodAccessibilityIDs accessibilityIDs) {
        super(items, clickListener, loadMoreListener, showDescription, descriptionSize, accessibilityIDs);
    }

    public void setPlayingPosition(int position) {
        select(position);
    }

    /**
     * Rebinds the previously expanded row and the new one, skipping positions outside the list, so
     * passing -1 only collapses the current row.
     */
    public void expand(int position) {
        int previous = expandedPosition;
        expandedPosition = position;
        if (previous >= 0 && previous < items.size()) notifyItemChanged(previous);
        if (position >= 0 && position < items.size()) notifyItemChanged(position);
    }

    @Override
    protected boolean isExpanded(int position) {
        return position == expandedPosition;
    }

    @Override
    public void clearAllSelection() {
        // This is reset before the base call, because that call's notifyDataSetChanged rebinds
        // every row and must already see no expanded row.
        expandedPosition = -1;
        super.clearAllSelection();
    }

    /**
     * What a player screen does with the taps in its related list.
     */
    public interface PlayerItemsClickListener {
        /**
         * Receives the tapped row's position and its asset id, as the base adapter passes them on
         * a tap.
         */
        void play(int position, String contentId);

        void expand(int position);

        void addOrRemoveFavourite(PlayerContent playerContent);

        void getFavourites();
    }
}
