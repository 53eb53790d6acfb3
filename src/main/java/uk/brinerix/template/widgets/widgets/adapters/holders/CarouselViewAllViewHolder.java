/*
 * Holds the view-all cell's title view for the adapter to fill, and forwards a tap anywhere on the
 * cell to its listener as a request for the whole playlist.
 */
package uk.brinerix.template.widgets.widgets.adapters.holders;

import android.view.View;
import android.widget.TextView;

import uk.brinerix.template.R;
import uk.brinerix.template.models.dto.Contents;
import uk.brinerix.template.videoFeatures.AppVideoFeaturesRecyclerViewAdapter;

/**
 * The "view all" cell of a carousel: a tap asks for the whole playlist.
 */
public class CarouselViewAllViewHolder extends AppVideoFeaturesRecyclerViewAdapter.ViewHolder<Contents> {

    public final TextView title;

    public CarouselViewAllViewHolder(View itemView, final OnCarouselViewAllClickedListener listener) {
        super(itemView);
        title = itemView.findViewById(R.id.carousel_view_all_title);
        // Without a listener the cell gets no click handler.
        if (listener != null) {
            itemView.setOnClickListener(v -> listener.onViewAllClicked());
        }
    }

    public interface OnCarouselViewAllClickedListener {
        void onViewAllClicked();
    }
}
