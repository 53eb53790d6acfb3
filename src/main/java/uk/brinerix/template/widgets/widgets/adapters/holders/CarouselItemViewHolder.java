/*
 * Holds the views of one carousel or grid item and turns taps on it into playlist positions for a
 * listener. The constructor looks each view up once so binding code can use the public fields; a
 * field is null when the inflated layout lacks its id. A tap, a long tap and the optional delete
 * button each compute the position at the moment of the event, so it stays right after the holder
 * is rebound to another item.
 */
package uk.brinerix.template.widgets.widgets.adapters.holders;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import uk.brinerix.template.R;
import uk.brinerix.template.models.dto.Contents;
import uk.brinerix.template.videoFeatures.AppVideoFeaturesRecyclerViewAdapter;

/**
 * An item of a carousel or grid: its image (or, for a menu entry, the menu's image and name), its
 * badge, its title and subtitle inside the image or below it, its rating and its bookmark. A tap,
 * a long tap and the delete button report the item's position in the playlist: the adapter's
 * position (kept in the item's click tag) less the "view all" cell when it comes first.
 */
public class CarouselItemViewHolder extends AppVideoFeaturesRecyclerViewAdapter.ViewHolder<Contents> {

    public final ImageView image;
    public final View menuContainer;
    public final View itemContainer;
    public final TextView menuName;
    public final ImageView menuImage;
    public final View imageLoader;
    public final View itemContainerLL;
    public final ImageView badge;
    public final View metadataContainer;
    public final TextView insideTitle;
    public final TextView bellowTitle;
    public final View bellowContainer;
    public final TextView subTitle;
    public final TextView bellowSubtitle;
    public final TextView rating;
    public final ProgressBar bookmark;

    /**
     * Only the value 1, the view-all cell first, changes how positions are counted.
     */
    private final int viewAllPosition;

    public CarouselItemViewHolder(View itemView, final OnCarouselItemItemClickedListener listener, int viewAllPosition) {
        super(itemView);
        this.viewAllPosition = viewAllPosition;
        image = itemView.findViewById(R.id.carousel_item_image);
        menuContainer = itemView.findViewById(R.id.carousel_menu_container);
        itemContainer = itemView.findViewById(R.id.carousel_item_container);
        menuName = itemView.findViewById(R.id.carousel_menu_name);
        menuImage = itemView.findViewById(R.id.carousel_menu_image);
        imageLoader = itemView.findViewById(R.id.carousel_item_image_loader);
        itemContainerLL = itemView.findViewById(R.id.carousel_item_container_ll);
        badge = itemView.findViewById(R.id.carousel_item_badge);
        metadataContainer = itemView.findViewById(R.id.carousel_item_metadata_container);
        insideTitle = itemView.findViewById(R.id.carousel_item_inside_title);
        bellowTitle = itemView.findViewById(R.id.carousel_item_bellow_title);
        bellowContainer = itemView.findViewById(R.id.carousel_item_bellow_container);
        subTitle = itemView.findViewById(R.id.carousel_item_subtitle);
        bellowSubtitle = itemView.findViewById(R.id.carousel_item_bellow_subtitle);
        rating = itemView.findViewById(R.id.carousel_item_rating);
        bookmark = itemView.findViewById(R.id.carousel_item_bookmark);

        // Without a listener no handlers are set, so taps on the item do nothing through this
        // holder.
        if (listener != null) {
            itemView.setOnClickListener(v -> listener.onItemClicked(getItemPosition()));
            // Returning true consumes the long tap, so no ordinary click follows it.
            itemView.setOnLongClickListener(v -> {
                listener.onItemLongClicked(getItemPosition());
                return true;
            });
            View deleteButton = itemView.findViewById(R.id.carousel_item_delete);
            if (deleteButton != null) {
                deleteButton.setOnClickListener(v -> listener.onItemDeleteButtonClicked(getItemPosition()));
            }
        }
    }

    /**
     * The Integer in the click tag when the binding code set one, else the adapter position. With
     * the view-all cell first the result is one less, e.g. adapter position 3 gives playlist
     * position 2. A holder without an adapter position yields -1, or -2 with that shift, which
     * GridCarousel.onItemClicked turns into a null item.
     */
    private int getItemPosition() {
        Object tag = itemView.getTag(R.string.grid_carousal_click_tag);
        int position = tag instanceof Integer ? (Integer) tag : getAdapterPosition();
        return viewAllPosition == 1 ? position - 1 : position;
    }

    /**
     * Each position passed here comes from getItemPosition, so it is already a playlist position.
     */
    public interface OnCarouselItemItemClickedListener {
        void onItemClicked(int adapterPosition);

        void onItemLongClicked(int adapterPosition);

        void onItemDeleteButtonClicked(int adapterPosition);

        void onSearchItemClicked();
    }
}
