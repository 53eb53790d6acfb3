/*
 * Shows a details-screen list of episode rows, each with a poster sized from the screen, a title,
 * a description, play and share controls and a download status area. The constructor snapshots the
 * initial playlist into backupItems, reads the sharing and accessibility settings and computes one
 * poster size that every row uses. setInitialRows later trims the visible list from that snapshot
 * around a chosen episode and records which row is selected. bind reads selectedPosition, the
 * poster size and the flags on each bind, and row clicks go to the OnEpisodeItemClickListener with
 * either the row's content or the whole list and a position.
 */
package uk.brinerix.template.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.util.ArrayList;
import java.util.List;

import uk.brinerix.multiplayerview.videoFeaturesViews.VideoFeatureView;
import uk.brinerix.multiplayerview.videoFeaturesViews.VideoFeaturesView;
import uk.brinerix.template.App;
import uk.brinerix.template.R;
import uk.brinerix.template.models.appiumAccessibilityIDs.DetailsAccessibilityIDs;
import uk.brinerix.template.models.appiumAccessibilityIDs.DownloadsAccessibilityIDs;
import uk.brinerix.template.models.dto.Contents;
import uk.brinerix.template.models.dto.Playlist;
import uk.brinerix.template.mvp.base.BasePresenter;
import uk.brinerix.template.mvp.details.DetailsPresenter;
import uk.brinerix.template.utils.ListUtils;
import uk.brinerix.template.videoFeatures.AppVideoFeaturesAdapter;
import uk.brinerix.template.videoFeatures.AppVideoFeaturesRecyclerViewAdapter;
import uk.brinerix.template.widgets.utils.DimensionUtils;
import uk.brinerix.template.widgets.utils.ImageUtils;

public class EpisodesDetailsAdapterA extends AppVideoFeaturesRecyclerViewAdapter<Contents,
        Playlist, EpisodesDetailsAdapterA.ViewHolder> {

    // Properties
    private Boolean isEntitled;
    /**
     * Receives the play, share and download clicks from every row.
     */
    private EpisodesAdapter.OnEpisodeItemClickListener listener;
    /**
     * -1 means no row shows the selected state, since adapter positions start at 0.
     */
    private int selectedPosition = -1;
    private RecyclerView recyclerView;
    /**
     * Poster size shared by all rows; both stay 0 when the aspect ratio is not positive, and bind
     * then skips Picasso's resize.
     */
    int widthInPixels = 0;
    int heightInPixels = 0;
    private Boolean isSharingActive;
    private DetailsPresenter detailsPresenter;
    /**
     * Snapshot of the playlist as first given; setInitialRows rebuilds the visible list from it,
     * so each call starts from the full list rather than an already trimmed one.
     */
    private List<Contents> backupItems;
    /**
     * Cap on rows kept after season trimming; the constructor raises any value below 1 to 1, so
     * rows of 0 or -2 become 1.
     */
    private int numOfRows;
    private DetailsAccessibilityIDs detailsAccessibilityIDs;
    private String shareContentDescription;
    private DownloadsAccessibilityIDs downloadsAccessibilityIDs;

    public EpisodesDetailsAdapterA(Playlist newPlaylistData,
                                   VideoFeaturesView videoFeaturesView,
                                   DetailsAccessibilityIDs details,
                                   EpisodesAdapter.OnEpisodeItemClickListener listener,
                                   Boolean isEntitled,
                                   String scaleType,
                                   float aspectRatio,
                                   int rows,
                                   DetailsPresenter presenter) {
        super(new Playlist(newPlaylistData), videoFeaturesView, false);
        this.listener = listener;
        this.isEntitled = isEntitled;
        this.numOfRows = Math.max(rows, 1);
        this.detailsPresenter = presenter;
        // Read once here, so a later change to the sharing setting only reaches rows through a new
        // adapter.
        this.isSharingActive = isSharingActive();
        // Taken after super so it holds the playlist handed to the base class.
        backupItems = new ArrayList<>(getPlaylistContent());
        this.detailsAccessibilityIDs = details;
        // Without a presenter the share label and download accessibility IDs stay null, so bind
        // leaves the share text as laid out and the download layout gets null IDs.
        if(presenter != null) {
            shareContentDescription = presenter.loadString(App.getInstance().getResources().getString(R.string.share));
            downloadsAccessibilityIDs = DownloadsAccessibilityIDs.Companion.createAccessibilityIDs(videoFeaturesView.getViewContext());
            if(downloadsAccessibilityIDs != null) {
                downloadsAccessibilityIDs.setStatusIcon(
                        presenter.loadString(
                                App.getInstance().getResources().getString(R.string.download)
                        )
                );
            }
        }
        calculateImageWidthAndHeight(aspectRatio);
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView rView) {
        super.onAttachedToRecyclerView(rView);
        recyclerView = rView;
    }

    @Override
    public EpisodesDetailsAdapterA.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_item_episode_details_a, parent, false);
        final EpisodesDetailsAdapterA.ViewHolder holder = new EpisodesDetailsAdapterA.ViewHolder(view);
        return super.onCreateViewHolder(parent, viewType, holder);
    }

    @Override
    public void onBindViewHolder(EpisodesDetailsAdapterA.ViewHolder holder, int position) {
        // The base binding runs first, then this row's own views are filled.
        super.onBindViewHolder(holder, position);
        final Contents content = getPlaylistContent().get(position);
        holder.bind(content, holder);
    }

    @Override
    public void onPlaylistItemDataStateChanged(VideoFeatureView videoFeatureView,
                                               final EpisodesDetailsAdapterA.ViewHolder holder,
                                               final Contents content) {
        super.onPlaylistItemDataStateChanged(videoFeatureView, holder, content);
        // Rebinds the row so its views, including the download status area, follow the item's new
        // data state.
        holder.bind(content, holder);
    }

    @Override
    public int getItemCount() {
        return getPlaylistContent().size();
    }

    public void setInitialRows(boolean isSeason, int episodeId) {
        // When no episode has this id, defaultContent is null and indexOf gives -1, so a
        // non-season call leaves no row selected.
        Contents defaultContent = ListUtils.findFirstOrNull(backupItems, it -> it.getId() == episodeId);
        int position = backupItems.indexOf(defaultContent);
        // With an empty snapshot nothing changes, not even selectedPosition.
        if(backupItems.isEmpty()) return;
        if(isSeason) {
            // Care about default content to remove the others
            List<Contents> oldValues = new ArrayList<>(backupItems);
            // auxBackupItems receives the same removals as content, so its order matches content
            // for the row cap below.
            List<Contents> auxBackupItems = new ArrayList<>(oldValues);
            // The full snapshot is restored before any removal, so trimming never compounds across
            // calls.
            getPlaylistData().setContents(new ArrayList<>(backupItems));
            List<Contents> content = getPlaylistContent();
            // Example: 10 episodes with the default at index 2 gives 10 - 2 = 8 > 3, so indices 0
            // and 1 are removed and the list starts at the default episode with 8 left.
            if(content.size() - position > 3) {
                for (int i = 0; i < position; ++i) {
                    auxBackupItems.remove(oldValues.get(i));
                    content.remove(oldValues.get(i));
                }
            } else {
                // Otherwise the default is among the last three: with 10 episodes and the default
                // at index 8, 10 - 8 = 2, so indices 0 to 6 go and the last three stay; with three
                // or fewer items nothing is removed.
                for (int i = 0; i < oldValues.size() - 3; ++i) {
                    auxBackupItems.remove(oldValues.get(i));
                    content.remove(oldValues.get(i));
                }
            }
            // Continuing the example, the 8 remaining episodes exceed numOfRows, so everything
            // from backup index numOfRows on is removed and numOfRows remain, but never fewer than
            // the three that the window above keeps.
            if(content.size() > numOfRows) {
                for (int i = Math.max(numOfRows, 3); i < auxBackupItems.size(); ++i) {
                    content.remove(auxBackupItems.get(i));
                }
            }
            // Matching is by reference, which works because the copied lists hold the same element
            // objects as backupItems; if the default is not found, selectedPosition keeps its
            // earlier value.
            for (int i = 0; i < content.size(); ++i) {
                if (content.get(i) == defaultContent) {
                    selectedPosition = i;
                    return;
                }
            }
            return;
        }
        // For a non-season list the position in the full snapshot is used as is, or -1 when the id
        // was not found.
        selectedPosition = position;
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        // A full refresh rebinds every row, so both the old and the new selected rows redraw.
        notifyDataSetChanged();
    }

    /**
     * Falls back to true when any link in this chain is null, since the NullPointerException is
     * caught and the initial value returned.
     */
    private boolean isSharingActive() {
        boolean result = true;
        try {
            result = BasePresenter.getInstance().getAppSettings().getUserConfigurations()
                    .getProfileFeatures().isSocialSharingActive();
        } catch (NullPointerException ignored) {}
        return result;
    }

    private void calculateImageWidthAndHeight(float aspectRatio) {
        DimensionUtils.getScreenDimensions((width, height) -> {
            float widthF = 0, heightF = 0;
            // A phone in portrait uses the screen width, every other case the height. Example at
            // 16:9: a 1080x1920 phone gives 1080 / 4 = 270 wide and 270 / 1.778 ≈ 151.9, cast to
            // 151 tall; a 2560x1600 tablet gives 1600 / 6 ≈ 266.7, cast to 266, and 150 tall.
            float dimention = App.isPhone && (width < height) ? width : height;
            if (aspectRatio > 0) {
                widthF = dimention / (App.isPhone ? 4.0f : 6.0f);
                heightF = widthF / aspectRatio;
            }
            widthInPixels = (int) widthF;
            heightInPixels = (int) heightF;
        });
    }

    public class ViewHolder extends AppVideoFeaturesRecyclerViewAdapter.ViewHolder<Contents>
            implements View.OnClickListener {

        // Properties
        private TextView episodePlayImage;
        /**
         * Field initializers run after super(itemView) returns, so itemView is already set when
         * these lookups run.
         */
        private TextView episodeTitleTextView = itemView.findViewById(com.freightwaves.R.id.episode_title_tv);
        private ImageView episodePlayButton = itemView.findViewById(R.id.episode_play_container_rl);
        private ImageView imageView = itemView.findViewById(com.freightwaves.R.id.poster_image);
        private TextView shareIconTv = itemView.findViewById(R.id.share_icon_tv);
        private TextView shareIconIv = itemView.findViewById(R.id.share_icon_iv);
        private TextView detailDescription = itemView.findViewById(R.id.details_description);

        // Constructor
        public ViewHolder(View itemView) {
            super(itemView);
            // The poster and both share views use this holder as their listener, and onClick tells
            // them apart by view id.
            imageView.setOnClickListener(this);
            shareIconTv.setOnClickListener(this);
            shareIconIv.setOnClickListener(this);
            // The download status area gets the details handler and the download accessibility IDs
            // built in the adapter constructor, which are null when no presenter was given.
            setupDownloadStatusLayout(null,
                    getVideoFeaturesView(),
                    AppVideoFeaturesAdapter.DownloadLayoutStatusConfig.Companion.getDetailsDownloadLayoutStatusHandler(),
                    this,
                    downloadsAccessibilityIDs);
        }

        // Gestures
        @Override
        public void onClick(View view) {
            final List<Contents> contents = getPlaylistContent();
            switch (view.getId()) {
                case com.freightwaves.R.id.poster_image:
                case R.id.episode_play_container_rl:
                    // The presenter's episode-selected flag is cleared before the play click is
                    // reported.
                    if(detailsPresenter != null && detailsPresenter.isEpisodeIdSelected()) {
                        detailsPresenter.setEpisodeIdSelected(false);
                    }
                    // Play receives the whole list with the position, while share and download
                    // receive only the clicked item.
                    listener.onPlayEpisodeItemClicked(contents,
                            getAdapterPosition());
                    break;
                case R.id.share_icon_iv:
                case R.id.share_icon_tv:
                    listener.onShareEpisodeItemClicked(contents.get(getAdapterPosition()));
                    break;
                case com.freightwaves.R.id.download_status_layout:
                    listener.onDownloadEpisodeItemClicked(contents.get(getAdapterPosition()));
                    break;
                default:
                    break;
            }
        }

        public void bind(Contents content, EpisodesDetailsAdapterA.ViewHolder holder) {
            // The computed size is written into the layout params on every bind, and requestLayout
            // makes it take effect.
            imageView.getLayoutParams().height = heightInPixels;
            imageView.getLayoutParams().width = widthInPixels;
            imageView.requestLayout();
            // Only the row whose adapter position equals selectedPosition is drawn in the selected
            // state.
            imageView.setSelected(getAdapterPosition() == selectedPosition);
            episodeTitleTextView.setText(content.getName());
            if(detailsAccessibilityIDs != null) {
                episodeTitleTextView.setContentDescription(detailsAccessibilityIDs.getEpisodeTitle());
            }
            detailDescription.setText(content.getDetailsDescription());
            // Play is offered when the user is entitled or the item is free to play.
            episodePlayButton.setVisibility(isEntitled || content.isFreeToPlay() ? View.VISIBLE : View.GONE);
            shareIconIv.setVisibility(isSharingActive ? View.VISIBLE : View.GONE);
            shareIconTv.setVisibility(isSharingActive ? View.VISIBLE : View.GONE);
            shareIconIv.setContentDescription(shareContentDescription);
            // The label text is only set once a share string was loaded, so otherwise the layout's
            // own text stays.
            if (shareContentDescription != null) shareIconTv.setText(shareContentDescription);
            String imagePath = content.getImage().getImageUrl();
            // An empty URL skips loading and clears imageView.
            if (!imagePath.isEmpty()) {
                // The server is asked for the same pixel size that Picasso then resizes and
                // center-crops to when both sizes are positive.
                RequestCreator request = Picasso.get()
                        .load(ImageUtils.getResizeImageUrl(
                                imagePath, widthInPixels, heightInPixels, "crop"));
                if (widthInPixels > 0 && heightInPixels > 0) {
                    request.resize(widthInPixels, heightInPixels)
                            .centerCrop();
                }
                request.into(imageView);
            } else {
                // Cancelling keeps an earlier load for a recycled row from filling the view after
                // it has been cleared.
                Picasso.get().cancelRequest(imageView);
                imageView.setImageDrawable(null);
            }
            // The download status area is refreshed last, from the same content.
            onBindDownloadStatusLayout(content);
        }
    }

}
