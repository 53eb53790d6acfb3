/*
 * Reuses the shared player list and changes only how each row's favourite icon is bound. The icon
 * shows one of two heart strings depending on the item's favourite flag. A tap hands the item to
 * the listener's addOrRemoveFavourite.
 */
package uk.brinerix.template.adapters;

import android.view.View;
import android.widget.TextView;

import java.util.List;

import uk.brinerix.template.R;
import uk.brinerix.template.listeners.InfiniteScrollListener;
import uk.brinerix.template.models.appiumAccessibilityIDs.PlayerVodAccessibilityIDs;
import uk.brinerix.template.models.custom.PlayerContent;
import uk.brinerix.template.models.dto.Layout;
import uk.brinerix.template.mvp.player.PlayerPresenter;

/**
 * The related list of player layout C, whose items also add or remove the asset from the
 * favourites.
 */
public class PlayerCAdapter extends PlayerItemsAdapter {

    public PlayerCAdapter(List<PlayerContent> items, PlayerAAdapter.PlayerItemsClickListener clickListener, PlayerPresenter presenter,
                          Layout layout, InfiniteScrollListener.OnLoadMoreListener loadMoreListener, boolean showDescription,
                          float descriptionSize, PlayerVodAccessibilityIDs accessibilityIDs) {
        super(items, clickListener, loadMoreListener, showDescription, descriptionSize, accessibilityIDs);
    }

    @Override
    protected void bindFavourite(TextView favourite, PlayerContent item) {
        // This replaces the base binding, which hides the icon, so here the icon shows on every
        // row.
        favourite.setVisibility(View.VISIBLE);
        // The text reflects the flag at bind time and changes only when the row is rebound after
        // the flag changes.
        favourite.setText(favourite.getContext().getString(item.isFavourite() ? R.string.fa_heart : R.string.fa_heart_o));
        // The listener receives the item itself, not its position.
        favourite.setOnClickListener(view -> clickListener.addOrRemoveFavourite(item));
    }
}
