/*
 * Binds the rows of the player screens' related lists and holds the state they share: the caller's
 * item list, which is not copied, and one selected position. Each bind fills title, info,
 * description, image and accessibility descriptions. It then calls the hooks isExpanded and
 * bindFavourite, which subclasses override, and sets a tap that plays the item by position and
 * asset id. Binding the last row asks the load-more listener for the next page, which arrives
 * through addItems.
 */
package uk.brinerix.template.adapters;

import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import uk.brinerix.template.R;
import uk.brinerix.template.listeners.InfiniteScrollListener;
import uk.brinerix.template.models.appiumAccessibilityIDs.PlayerVodAccessibilityIDs;
import uk.brinerix.template.models.custom.PlayerContent;
import uk.brinerix.template.utils.ImageUtils;

/**
 * What the player's related lists (layouts A to D) share: the items of the player screen's own
 * list, a tap plays the item, the selected item is marked, and reaching the last item asks for
 * the next page.
 */
abstract class PlayerItemsAdapter extends RecyclerView.Adapter<PlayerItemsAdapter.ViewHolder> implements BasePlayerAdapter {

    /**
     * Shared with the caller, not copied, so appending through addItems also changes the caller's
     * list.
     */
    protected final List<PlayerContent> items;
    protected final PlayerAAdapter.PlayerItemsClickListener clickListener;
    private final InfiniteScrollListener.OnLoadMoreListener loadMoreListener;
    private final boolean showDescription;
    /**
     * Text size in sp; zero or less keeps the size from the layout.
     */
    private final float descriptionSize;
    private final PlayerVodAccessibilityIDs accessibilityIDs;
    /**
     * -1 means no position is selected; it is protected so subclasses can read it.
     */
    protected int selectedPosition = -1;

    PlayerItemsAdapter(List<PlayerContent> items, PlayerAAdapter.PlayerItemsClickListener clickListener,
                       InfiniteScrollListener.OnLoadMoreListener loadMoreListener, boolean showDescription,
                       float descriptionSize, PlayerVodAccessibilityIDs accessibilityIDs) {
        this.items = items;
        this.clickListener = clickListener;
        this.loadMoreListener = loadMoreListener;
        this.showDescription = showDescription;
        this.descriptionSize = descriptionSize;
        this.accessibilityIDs = accessibilityIDs;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_player_content, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        PlayerContent item = items.get(position);
        holder.title.setText(item.getName());
        holder.info.setText(item.getInfoFields());
        holder.description.setText(item.getDescription());
        if (descriptionSize > 0) {
            holder.description.setTextSize(TypedValue.COMPLEX_UNIT_SP, descriptionSize);
        }
        // The description shows on every row when showDescription is set; otherwise it shows only
        // on a row the subclass reports as expanded.
        holder.description.setVisibility(showDescription || isExpanded(position) ? View.VISIBLE : View.GONE);
        // A row counts as selected if it is at the selected position or its item carries its own
        // selected flag, so two rows can be marked at once.
        holder.itemView.setSelected(position == selectedPosition || item.isSelected());
        // Unselected rows are dimmed to 70% opacity; the alpha is read back from the selected
        // state just set.
        holder.itemView.setAlpha(holder.itemView.isSelected() ? 1f : 0.7f);
        // The thumbnail wins over the main image. Only strings starting with "http" are loaded,
        // which includes "https". Anything else, including null, clears the image so a recycled
        // row loses its old picture.
        String image = item.getThumbnail() != null ? item.getThumbnail() : item.getImageUrl();
        if (image != null && image.startsWith("http")) {
            ImageUtils.setImage(holder.image, image);
        } else {
            ImageUtils.setImage(holder.image, null);
        }
        // The same descriptions are set on every row, and they are skipped when no accessibility
        // ids were given.
        if (accessibilityIDs != null) {
            holder.title.setContentDescription(accessibilityIDs.getRelatedTitle());
            holder.image.setContentDescription(accessibilityIDs.getRelatedPoster());
            holder.info.setContentDescription(accessibilityIDs.getRelatedMetadata());
        }
        bindFavourite(holder.favourite, item);
        // A new listener is set on every bind, and the position is read again at tap time, so a
        // row that has moved plays the right item.
        holder.itemView.setOnClickListener(view -> {
            int adapterPosition = holder.getAdapterPosition();
            if (adapterPosition != RecyclerView.NO_POSITION) {
                clickListener.play(adapterPosition, items.get(adapterPosition).getAssetId());
            }
        });
        // This runs on each bind of the last row, so scrolling back to it can call loadMore again
        // for the same page.
        if (position == items.size() - 1 && loadMoreListener != null) {
            loadMoreListener.loadMore();
        }
    }

    /**
     * Whether the item at this position shows its description though the layout hides them.
     */
    protected boolean isExpanded(int position) {
        return false;
    }

    /**
     * By default the favourite icon is hidden; PlayerCAdapter overrides this to show it.
     */
    protected void bindFavourite(TextView favourite, PlayerContent item) {
        favourite.setVisibility(View.GONE);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void addItems(@NonNull List<PlayerContent> newItems) {
        // Example: with 15 items and 5 new ones, rows 15 to 19 are inserted and the selection
        // keeps its index.
        int start = items.size();
        items.addAll(newItems);
        notifyItemRangeInserted(start, newItems.size());
    }

    /**
     * Marks the item at this position as the one playing.
     */
    public void select(int position) {
        int previous = selectedPosition;
        selectedPosition = position;
        // Rebinds the old and new rows, skipping out-of-range ones, so select(-1) only clears the
        // old mark.
        if (previous >= 0 && previous < items.size()) notifyItemChanged(previous);
        if (position >= 0 && position < items.size()) notifyItemChanged(position);
    }

    public void clearAllSelection() {
        // Clears the per-item flags as well as the position, then rebinds everything because any
        // row may have carried a flag.
        for (PlayerContent item : items) {
            item.setSelected(false);
        }
        selectedPosition = -1;
        notifyDataSetChanged();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView image;
        final TextView title;
        final TextView info;
        final TextView description;
        final TextView favourite;

        ViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.player_item_image);
            title = itemView.findViewById(R.id.player_item_title);
            info = itemView.findViewById(R.id.player_item_info);
            description = itemView.findViewById(R.id.player_item_description);
            favourite = itemView.findViewById(R.id.player_item_favourite);
        }
    }
}
