/*
 * Shows a row of icon buttons described by AssetLayout.IconButton items and reports a click on any
 * button to an OnFabButtonItemClickListener. The constructor removes buttons by entitlement: the
 * purchase buttons when entitled, the play button otherwise. On each bind and on each data-state
 * change, handleDownloadState first sets the progress views and the icon strings of a download
 * button, then bind hands the button to the generated data binding. setUseOnImage switches one
 * button between its on and off icon, and setIcon renders whichever string is chosen.
 */
package uk.brinerix.template.adapters;

import android.content.res.Resources;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import uk.brinerix.multiplayerview.data.models.PlaylistData;
import uk.brinerix.multiplayerview.videoFeaturesViews.VideoFeatureView;
import uk.brinerix.multiplayerview.videoFeaturesViews.VideoFeaturesView;
import uk.brinerix.template.App;
import uk.brinerix.template.R;
import uk.brinerix.template.databinding.FabButtonLayoutBinding;
import uk.brinerix.template.extensions.VideoParamsKt;
import uk.brinerix.template.models.dto.AssetLayout;
import uk.brinerix.template.videoFeatures.AppVideoFeaturesRecyclerViewAdapter;

public class FabButtonsAdapter extends AppVideoFeaturesRecyclerViewAdapter<AssetLayout.IconButton,
        PlaylistData<AssetLayout.IconButton>, FabButtonsAdapter.ViewHolder> {

    // Properties
    private OnFabButtonItemClickListener listener;
    private boolean isLoadingImages;

    // Constructor
    public FabButtonsAdapter(VideoFeaturesView videoFeaturesView,
                             List<AssetLayout.IconButton> fabButtonsContents,
                             OnFabButtonItemClickListener listener,
                             Boolean isEntitled) {
        super(PlaylistData.Companion.createPlaylistData(fabButtonsContents), videoFeaturesView, false);
        this.listener = listener;
        // A null or false value counts as not entitled and removes the play button; only true
        // removes buy, rent and subscribe.
        if(isEntitled != null && isEntitled){
            hidePaymentOptions();
        } else {
            hidePlayButton();
        }
    }

    @Override
    public FabButtonsAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        FabButtonLayoutBinding itemBinding = FabButtonLayoutBinding.inflate(
                LayoutInflater.from(parent.getContext()), parent, false);
        FabButtonsAdapter.ViewHolder holder = new FabButtonsAdapter.ViewHolder(itemBinding);
        return super.onCreateViewHolder(parent, i, holder);
    }

    @Override
    public void onBindViewHolder(FabButtonsAdapter.ViewHolder viewHolder, int position) {
        super.onBindViewHolder(viewHolder, position);
        final AssetLayout.IconButton content = getPlaylistContent().get(position);
        // Download state runs before bind, so the icon strings stored on the button are updated
        // before the binding reads them.
        handleDownloadState(viewHolder, content);
        viewHolder.bind(content);
    }

    @Override
    public void onPlaylistItemDataStateChanged(VideoFeatureView videoFeatureView,
                                               FabButtonsAdapter.ViewHolder holder,
                                               AssetLayout.IconButton content) {
        super.onPlaylistItemDataStateChanged(videoFeatureView, holder, content);
        // The same state-to-view logic reruns whenever the item's data state changes, followed by
        // a rebind.
        handleDownloadState(holder, content);
        holder.bind(content);
    }

    public void handleDownloadState(FabButtonsAdapter.ViewHolder holder, AssetLayout.IconButton iconButton) {
        // Only buttons whose action is "download", ignoring case, get progress and icon handling;
        // every other button just gets its progress views reset.
        if (iconButton.getAction().equalsIgnoreCase("download")) {
            if (VideoParamsKt.isMovie(iconButton)) {
                if (iconButton.isDownloadFinished()) {
                    holder.binding.progressContainerRl.setVisibility(View.GONE);
                    holder.binding.imageTv.setVisibility(View.VISIBLE);
                    holder.binding.iconTv.setVisibility(View.VISIBLE);
                    iconButton.setOffImage(App.getInstance().getApplicationContext().getResources().getString(R.string.fa_play));
                } else {
                    // Progress shows while downloading, or while a download paused by the system
                    // rather than the user waits with no network and is still marked in progress.
                    if (iconButton.isDownloading() || (iconButton.isDownloadPaused() && !iconButton.isUserPaused()
                            && !getVideoFeaturesView().isNetworkAvailableToDownloads() && iconButton.isDownloadInProgress())) {
                        holder.binding.progressContainerRl.setVisibility(View.VISIBLE);
                        holder.binding.imageTv.setVisibility(View.GONE);
                        holder.binding.iconTv.setVisibility(View.GONE);
                        // The fraction is dropped by the cast, so 42.7 shows as "42%" and sets the
                        // bar to 42.
                        int progress = (int) iconButton.getDownloadProgress();
                        String progressText = progress + "%";
                        holder.binding.progressTv.setText(progressText);
                        holder.binding.progressBar.setProgress(progress);
                    } else {
                        // Any other unfinished state hides the progress and shows the icon views.
                        holder.binding.progressContainerRl.setVisibility(View.GONE);
                        holder.binding.imageTv.setVisibility(View.VISIBLE);
                        holder.binding.iconTv.setVisibility(View.VISIBLE);
                    }
                }
                Resources resources = holder.getContext().getResources();
                // fa_download stays the icon when no state below matches.
                int icon = R.string.fa_download;
                // An error shows pause if the user paused it, a warning when the network is up, no
                // text while it is still in progress offline, and a clock otherwise.
                if (iconButton.isDownloadError()) {
                    if (!iconButton.isUserPaused()) {
                        if (getVideoFeaturesView().isNetworkAvailableToDownloads()) {
                            icon = R.string.fa_warning;
                        } else if (iconButton.isDownloadInProgress()) {
                            icon = R.string.empty; // Hide Text
                        } else {
                            icon = R.string.fa_clock_o;
                        }
                    } else {
                        icon = R.string.fa_pause;
                    }
                } else if (iconButton.isDownloadFinished()) {
                    icon = R.string.fa_check;
                } else if (iconButton.isDownloading()) {
                    icon = R.string.empty;
                } else if (iconButton.isDownloadPending()) {
                    icon = R.string.fa_clock_o;
                } else if (iconButton.isDownloadPaused()) {
                    if (!iconButton.isUserPaused() && !getVideoFeaturesView().isNetworkAvailableToDownloads()) {
                        if (iconButton.isDownloadInProgress()) {
                            icon = R.string.empty; // Hide Text
                        } else {
                            icon = R.string.fa_clock_o;
                        }
                    } else {
                        icon = R.string.fa_pause;
                    }
                }
                iconButton.setOnImage(resources.getString(icon));
            } else {
                // Download buttons for items that are not movies always show the download icon,
                // whatever their state.
                iconButton.setOnImage(holder.getContext().getResources().getString(R.string.fa_download));
            }
            // The off image is copied from the on image, replacing the fa_play set for a finished
            // movie, so a download button shows the same icon whether useOnImage is set or not.
            iconButton.setOffImage(iconButton.getOnImage());
        } else {
            // Holders are recycled, so a non-download row is reset in case it last showed a
            // download's progress.
            holder.binding.progressContainerRl.setVisibility(View.GONE);
            holder.binding.imageTv.setVisibility(View.VISIBLE);
            holder.binding.iconTv.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        return getPlaylistContent().size();
    }

    // ----------------------
    // MARK: - Public Methods
    // ----------------------

    public void setUseOnImage(String action, boolean useOnImage){
        // Only the first button whose action matches, ignoring case, is updated and only its row
        // refreshed; no match means no change.
        List<AssetLayout.IconButton> buttons = getPlaylistContent();
        for (AssetLayout.IconButton button: buttons) {
            if(button.getAction().equalsIgnoreCase(action)){
                button.setUseOnImage(useOnImage);
                notifyItemChanged(buttons.indexOf(button));
                break;
            }
        }
    }

    // -----------------------
    // MARK: - Private Methods
    // -----------------------

    private void hidePaymentOptions(){
        List<AssetLayout.IconButton> buttons = getPlaylistContent();
        // Iterating a copy lets removals from buttons happen inside the loop without a
        // ConcurrentModificationException; every buy, rent and subscribe button is removed.
        for (AssetLayout.IconButton button: new ArrayList<>(buttons)) {
            if(button.getAction().equalsIgnoreCase("buy") ||
                    button.getAction().equalsIgnoreCase("rent") ||
                    button.getAction().equalsIgnoreCase("subscribe")) {
                buttons.remove(button);
            }
        }
        notifyDataSetChanged();
    }

    private void hidePlayButton() {
        List<AssetLayout.IconButton> buttons = getPlaylistContent();
        for (AssetLayout.IconButton button: new ArrayList<>(buttons)) {
            // The break means only the first play button is removed.
            if(button.getAction().equalsIgnoreCase("play")) {
                buttons.remove(button);
                break;
            }
        }
        notifyDataSetChanged();
    }

    public static void setIcon(TextView iconTextView, AssetLayout.IconButton button){
        // Picks the on or off string by useOnImage and parses it as HTML before showing it.
        iconTextView.setText(Html.fromHtml(button.isUseOnImage() ? button.getOnImage() : button.getOffImage()));
    }

    // Gestures
    public interface OnFabButtonItemClickListener {
        void onFabButtonItemClicked(final AssetLayout.IconButton content);
    }

    public class ViewHolder extends AppVideoFeaturesRecyclerViewAdapter.ViewHolder<AssetLayout.IconButton> {

        private FabButtonLayoutBinding binding;

        public ViewHolder(FabButtonLayoutBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
            // A click anywhere on the row reports the item at the holder's current adapter
            // position.
            binding.getRoot().setOnClickListener(view -> {
                listener.onFabButtonItemClicked(getPlaylistContent().get(getAdapterPosition()));
            });
        }

        public void bind(AssetLayout.IconButton iconButton) {
            // Hands the button to the generated binding, whose layout expressions render it.
            binding.setButton(iconButton);
        }
    }

}
