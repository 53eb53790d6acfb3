/*
 * Shows a season's episodes in a RecyclerView, keeping its own copy of the list and one
 * highlighted position. Row taps, selectItem and selectItemById all go through setSelectedItem,
 * which rebinds the old and new rows. Row taps and selectItem then report the episode to the
 * listener. Binding the last row asks the listener for more episodes, and addItems appends the
 * next page without rebinding rows already shown.
 */
package uk.brinerix.template.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import uk.brinerix.template.R;
import uk.brinerix.template.models.appiumAccessibilityIDs.DetailsAccessibilityIDs;
import uk.brinerix.template.models.dto.Contents;
import uk.brinerix.template.utils.ImageUtils;

/**
 * The episodes of a season on details template G. The selected episode is highlighted; picking
 * one shows its details, its play icon plays it, and reaching the end asks for the next page.
 */
public class EpisodesAdapterDetailsG extends RecyclerView.Adapter<EpisodesAdapterDetailsG.ViewHolder> {

    /**
     * A copy made in the constructor, so later changes to the caller's list do not reach the
     * adapter. getAllItems and the listener callbacks hand out this same live list.
     */
    private final List<Contents> items;
    private final EpisodesAdapter.OnEpisodeItemClickListener listener;
    /**
     * When true, every episode shows its play button; otherwise only free-to-play episodes do.
     */
    private final boolean isEntitled;
    private final DetailsAccessibilityIDs accessibilityIDs;
    /**
     * -1 means no row is highlighted; any other value is an index into items.
     */
    private int selectedPosition = -1;

    public EpisodesAdapterDetailsG(List<Contents> items, EpisodesAdapter.OnEpisodeItemClickListener listener,
                                   boolean isEntitled, DetailsAccessibilityIDs accessibilityIDs) {
        // A null list gives an empty adapter instead of failing.
        this.items = items != null ? new ArrayList<>(items) : new ArrayList<>();
        this.listener = listener;
        this.isEntitled = isEntitled;
        this.accessibilityIDs = accessibilityIDs;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_episode_details_g, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.bind(items.get(position), position == selectedPosition);
        // The last episode shown asks for the next page, if there is one.
        if (position == items.size() - 1 && listener != null) {
            // This runs each time the last row is bound, including rebinds after
            // notifyItemChanged, so the listener may be asked again for the same page.
            listener.loadMoreEpisodes();
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public List<Contents> getAllItems() {
        return items;
    }

    public void addItems(List<Contents> newItems) {
        // Null or empty pages are ignored, so no empty insert is announced.
        if (newItems == null || newItems.isEmpty()) {
            return;
        }
        // Example: with 20 episodes and a page of 10, start is 20 and rows 20 to 29 are inserted,
        // leaving rows 0 to 19 and the highlight untouched.
        int start = items.size();
        items.addAll(newItems);
        notifyItemRangeInserted(start, newItems.size());
    }

    /**
     * Highlights the episode at that position (-1 for none), without reporting it.
     */
    public void setSelectedItem(int position) {
        int previous = selectedPosition;
        selectedPosition = position;
        // Both the old and the new row are rebound so only one shows as selected; negative
        // positions are skipped, so moving from 3 to -1 rebinds only row 3.
        if (previous >= 0) {
            notifyItemChanged(previous);
        }
        if (position >= 0) {
            notifyItemChanged(position);
        }
    }

    /**
     * Selects the episode at that position and shows its details.
     */
    public void selectItem(int position) {
        // Out-of-range positions are ignored, so nothing is highlighted or reported.
        if (position < 0 || position >= items.size()) {
            return;
        }
        setSelectedItem(position);
        if (listener != null) {
            listener.onClickEpisodeDetails(false, items, position, items.get(position));
        }
    }

    /**
     * Finds the first episode with that id and selects it as a tap would. If none matches, the
     * highlight is unchanged and nothing is reported.
     */
    public void selectItemById(int episodeId) {
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).getId() == episodeId) {
                selectItem(i);
                return;
            }
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private final ImageView image;
        private final TextView title;
        private final TextView description;
        private final View playButton;

        public ViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.episode_image);
            title = itemView.findViewById(R.id.episode_title);
            description = itemView.findViewById(R.id.episode_description);
            playButton = itemView.findViewById(R.id.episode_play_bt);
            // A row tap highlights the row and then reports it. With no listener the tap does
            // nothing, not even the highlight.
            itemView.setOnClickListener(view -> {
                // The position is read at tap time because a recycled holder may now show a
                // different row. NO_POSITION means the row is being removed or is not laid out
                // yet.
                int position = getAdapterPosition();
                if (position != RecyclerView.NO_POSITION && listener != null) {
                    setSelectedItem(position);
                    listener.onClickEpisodeDetails(false, items, position, items.get(position));
                }
            });
            // The play icon plays the episode without moving the highlight.
            playButton.setOnClickListener(view -> {
                int position = getAdapterPosition();
                if (position != RecyclerView.NO_POSITION && listener != null) {
                    listener.onPlayEpisodeItemClicked(items, position);
                }
            });
        }

        void bind(Contents episode, boolean isSelected) {
            title.setText(episode.getName());
            if (accessibilityIDs != null) {
                title.setContentDescription(accessibilityIDs.getEpisodeTitle());
            }
            description.setText(episode.getDetailsDescription());
            // GONE also frees the button's space in the row.
            playButton.setVisibility(isEntitled || episode.isFreeToPlay() ? View.VISIBLE : View.GONE);
            // Gives the row's view the selected state, so state-dependent drawables in its layout
            // can follow the highlight.
            itemView.setSelected(isSelected);
            // The image is set on every bind, to null when the episode has none, so a recycled row
            // does not keep the previous episode's picture.
            if (episode.getImage() != null) {
                ImageUtils.setImage(image, episode.getImage().getImageUrl());
            } else {
                ImageUtils.setImage(image, null);
            }
        }
    }
}
