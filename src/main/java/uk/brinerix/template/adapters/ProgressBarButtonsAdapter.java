/*
 * Drives a row of icon buttons for a content item, layered on AppVideoFeaturesRecyclerViewAdapter,
 * which receives the same buttons as playlist data. At construction the entitlement flag trims the
 * list: without entitlement the play button is dropped unless the content is free to play, with
 * entitlement the buy, rent and subscribe buttons are dropped. When the parent reports a playlist
 * item state change, the download button's title and icon strings are rewritten from its download
 * state and the row is rebound. Action names are compared case-insensitively throughout.
 */
package uk.brinerix.template.adapters;

import android.text.Html;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import org.jetbrains.annotations.NotNull;

import java.util.ArrayList;
import java.util.List;

import uk.brinerix.multiplayerview.data.models.PlaylistData;
import uk.brinerix.multiplayerview.videoFeaturesViews.VideoFeatureView;
import uk.brinerix.multiplayerview.videoFeaturesViews.VideoFeaturesView;
import uk.brinerix.template.App;
import uk.brinerix.template.R;
import uk.brinerix.template.databinding.ProgressBarButtonLayoutBinding;
import uk.brinerix.template.models.dto.AssetLayout;
import uk.brinerix.template.models.dto.Contents;
import uk.brinerix.template.mvp.base.BasePresenter;
import uk.brinerix.template.videoFeatures.AppVideoFeaturesRecyclerViewAdapter;

public class ProgressBarButtonsAdapter extends AppVideoFeaturesRecyclerViewAdapter<AssetLayout.IconButton, PlaylistData<AssetLayout.IconButton>, ProgressBarButtonsAdapter.ViewHolder> {

    private FabButtonsAdapter.OnFabButtonItemClickListener listener;
    private List<AssetLayout.IconButton> items;
    private Contents content;

    private Contents episode = null;

    private BasePresenter presenter;

    public ProgressBarButtonsAdapter(VideoFeaturesView videoFeaturesView, List<AssetLayout.IconButton> items, FabButtonsAdapter.OnFabButtonItemClickListener listener, Boolean isEntitled, Contents content, BasePresenter presenter) {
        // Create the Playlist datasource
        super(PlaylistData.Companion.createPlaylistData(items), videoFeaturesView, false);

        // Kept by reference, so removals in hidePlayButton, hidePaymentOptions and
        // hideTrailerButton change the list the caller passed in.
        this.items = items;
        this.listener = listener;
        this.content = content;
        this.presenter = presenter;

        // A null isEntitled is treated the same as not entitled.
        if (isEntitled == null || !isEntitled) hidePlayButton();
        else hidePaymentOptions();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ProgressBarButtonLayoutBinding binding = ProgressBarButtonLayoutBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);

        return super.onCreateViewHolder(parent, viewType, new ViewHolder(binding));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Bind the playlist item to be used by the Video Features
        super.onBindViewHolder(holder, position);

        // Bind the layout holder
        AssetLayout.IconButton element = items.get(position);
        // Content, episode and presenter are read from the fields at bind time, so a later
        // setEpisode shows only once the row is rebound.
        holder.bind(element, content, episode, presenter);
    }

    @Override
    public void onPlaylistItemDataStateChanged(
            @NotNull VideoFeatureView videoFeatureView,
            @NotNull ViewHolder viewHolder,
            @NotNull AssetLayout.IconButton playlistItemData) {
        // Parent handling runs first; the download fields are then rewritten on the element and
        // the holder is rebound so the layout picks up the new title and icons.
        super.onPlaylistItemDataStateChanged(videoFeatureView, viewHolder, playlistItemData);

        handleDownloadState(viewHolder, playlistItemData);

        // Update the UI tied to the video state
        viewHolder.bind(playlistItemData, content, episode, presenter);
    }

    public void handleDownloadState(ViewHolder holder, AssetLayout.IconButton element) {
        // Only buttons whose action is "download" are changed; every other button passes through
        // untouched.
        if (element.getAction().equalsIgnoreCase("download")) {

            if (element.isDownloadFinished()) {
                element.setTitle(element.getOriginalTitle());
                element.setOffImage(App.getInstance().getApplicationContext().getResources().getString(R.string.fa_play));
            } else if (element.isDownloading()) {
                // The cast truncates the progress, so 45.7 gives "45%" and the title becomes "45%
                // " plus the original title; rebuilding from getOriginalTitle each time stops
                // percentages piling up across updates.
                String progressText = (int) (element.getDownloadProgress()) + "%";
                element.setTitle(progressText + " " + element.getOriginalTitle());
            } else {
                element.setTitle(element.getOriginalTitle());
            }

            // Finished gives fa_check, in progress and not paused gives fa_pause, anything else
            // gives fa_download; the off image is then set to the same string, so the shown icon
            // no longer depends on useOnImage.
            element.setOnImage(holder.getContext().getResources().getString(element.isDownloadFinished()
                    ? R.string.fa_check
                    : element.isDownloadInProgress() && !element.isDownloadPaused() ? R.string.fa_pause : R.string.fa_download));
            element.setOffImage(element.getOnImage());

        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Only the first button with a matching action is updated, and only its row is redrawn.
     */
    public void setUseOnImage(String action, boolean useOnImage) {
        for (AssetLayout.IconButton button : items) {
            if (button.getAction().equalsIgnoreCase(action)) {
                button.setUseOnImage(useOnImage);
                notifyItemChanged(items.indexOf(button));
                break;
            }
        }
    }

    /**
     * Sends no notification; the new episode reaches the layouts on the next bind.
     */
    public void setEpisode(Contents episode) {
        this.episode = episode;
    }

    /**
     * Picks the on or off string by the button's useOnImage flag and parses it with Html.fromHtml,
     * so HTML entities in it render as characters.
     */
    public static void setIcon(TextView iconTextView, AssetLayout.FullButton button) {
        iconTextView.setText(Html.fromHtml(button.isUseOnImage() ? button.getOnImage() : button.getOffImage()));
    }

    private void hidePaymentOptions() {
        // Iterating a copy lets matches be removed from items without a
        // ConcurrentModificationException; every buy, rent and subscribe button goes, not just the
        // first.
        List<AssetLayout.IconButton> tempItems = new ArrayList<>(items);
        for (AssetLayout.IconButton item : tempItems) {
            if (item.getAction().equalsIgnoreCase("buy") ||
                    item.getAction().equalsIgnoreCase("rent") ||
                    item.getAction().equalsIgnoreCase("subscribe")) items.remove(item);
        }

        notifyDataSetChanged();
    }

    /**
     * Passing true leaves the list unchanged; false removes the first trailer button.
     */
    public void hideTrailerButton(boolean show) {
        if (show) return;

        List<AssetLayout.IconButton> tempItems = new ArrayList<>(items);
        for (AssetLayout.IconButton item : tempItems) {
            if (item.getAction().equalsIgnoreCase("trailer")) {
                items.remove(item);
                break;
            }
        }

        // Runs whenever show is false, even if no trailer button was found.
        notifyDataSetChanged();
    }

    private void hidePlayButton() {
        // Free-to-play content keeps its play button even without entitlement.
        if (content.isFreeToPlay()) return;

        List<AssetLayout.IconButton> tempItems = new ArrayList<>(items);
        for (AssetLayout.IconButton item : tempItems) {
            if (item.getAction().equalsIgnoreCase("play")) {
                items.remove(item);
                break;
            }
        }

        notifyDataSetChanged();
    }

    public class ViewHolder extends AppVideoFeaturesRecyclerViewAdapter.ViewHolder<AssetLayout.IconButton> {
        private ProgressBarButtonLayoutBinding binding;

        public ViewHolder(ProgressBarButtonLayoutBinding binding) {
            super(binding.getRoot());
            this.binding = binding;

            binding.getRoot().setOnClickListener(v -> {
                // The button is looked up by adapter position at tap time, so removals made after
                // binding do not deliver the wrong button.
                listener.onFabButtonItemClicked(items.get(getAdapterPosition()));
            });
        }

        public void bind(AssetLayout.IconButton button, Contents content, Contents episode, BasePresenter presenter) {
            binding.setButton(button);
            binding.setContent(content);
            binding.setEpisode(episode);
            binding.setPresenter(presenter);
        }
    }
}
