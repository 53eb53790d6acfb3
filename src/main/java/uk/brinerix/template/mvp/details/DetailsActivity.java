/*
 * Drives an asset's details screen in a fixed order. onCreate reads the intent extras into
 * DetailsAssetParams, loadDetails asks for the account's info of the asset, and its callback asks
 * for the user rating; the presenter then answers through the DetailsView methods here. The first
 * displayAssetDetails that carries an asset builds the template fragment by reflection from its
 * layout's template key. It hands the template everything cached so far (favourite, rating,
 * entitlements, current episode, episode list), and later answers go straight to that template.
 * Playing passes through shared fields: playAfterParentalCheck may park the content in
 * contentWaitingForPin until onPinCheck, then play or playTrailer put it in contentToPlay, and
 * displayStream takes it from there to start the player.
 */
package uk.brinerix.template.mvp.details;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.iarcuschin.simpleratingbar.SimpleRatingBar;

import org.parceler.Parcels;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import uk.brinerix.multiplayerview.data.models.videoParams.VideoParams;

import uk.brinerix.template.App;
import uk.brinerix.template.R;
import uk.brinerix.template.managers.ParentalControlManager;
import uk.brinerix.template.models.dto.AccountAssetInfoResponse;
import uk.brinerix.template.models.dto.AccountEpisodesInfoResponse;
import uk.brinerix.template.models.dto.AssetEntitlementResponse;
import uk.brinerix.template.models.dto.AssetLayout;
import uk.brinerix.template.models.dto.AssetResponse;
import uk.brinerix.template.models.dto.Contents;
import uk.brinerix.template.models.dto.EpisodesResponse;
import uk.brinerix.template.models.dto.Error;
import uk.brinerix.template.models.dto.Pagination;
import uk.brinerix.template.models.dto.VideoInfo;
import uk.brinerix.template.models.dto.Widgets;
import uk.brinerix.template.models.custom.PlayerContent;
import uk.brinerix.template.mvp.player.PlayerActivity;
import uk.brinerix.template.mvp.base.BaseActivity;
import uk.brinerix.template.mvp.details.template.TemplateDirectory;
import uk.brinerix.template.mvp.details.template.views.DetailsBaseFragment;
import uk.brinerix.template.repositories.CmsRepositoryImpl;
import uk.brinerix.template.repositories.CrmRepositoryImpl;
import uk.brinerix.template.utils.PopupUtils;
import uk.brinerix.template.utils.SharedPreferencesUtils;
import uk.brinerix.template.widgets.utils.MathUtils;
import uk.brinerix.template.widgets.widgets.views.basic.BasicWidget;
import uk.brinerix.template.widgets.widgets.views.basic.GridCarousel;

/**
 * An asset's details: a movie, a series with its seasons and episodes, an episode. The presenter
 * loads the account's info of the asset, the user's rating, the asset and its episodes and the
 * entitlements; the screen then shows the template its layout names (TemplateDirectory), which
 * hands every action back here: play (behind the parental PIN), trailer, favourite, rating,
 * seasons, episodes and related assets.
 */
public class DetailsActivity extends BaseActivity implements DetailsView {

    /**
     * Keys shared by startActivity and createAssetParams; the template's arguments in
     * displayAssetDetails reuse the same strings as literals.
     */
    public static final String ARG_ASSET_ID = "ARG_ASSET_ID";
    public static final String ARG_ASSET_TYPE = "ARG_ASSET_TYPE";
    public static final String ARG_ASSET_NAME = "ARG_ASSET_NAME";
    public static final String ARG_PLAYLIST_ID = "ARG_PLAYLIST_ID";
    public static final String ARG_ASSET_SERIES_ID = "ARG_ASSET_SERIES_ID";
    public static final String ARG_ASSET_SEASON_ID = "ARG_ASSET_SEASON_ID";

    /**
     * Tag under which the single template fragment is committed into details_container.
     */
    private static final String TEMPLATE_TAG = "details_template";

    private DetailsPresenter presenter;
    private DetailsAssetParams assetParams;
    /**
     * Null until the first displayAssetDetails with an asset. Each update method below caches its
     * value and forwards it only once this is set, so a template built later gets the earlier
     * values through its arguments.
     */
    private DetailsBaseFragment<?> template;
    private View loadingView;

    private AssetResponse assetResponse;
    private AccountAssetInfoResponse accountAssetInfoResponse;
    private AssetEntitlementResponse assetEntitlementResponse;
    private boolean isFavourite;
    /**
     * Blocks toggleFavourite while a favourite request is out; each favourite answer, success or
     * failure, sets it back to true.
     */
    private boolean canUpdateFavourite = true;
    /**
     * Stays -1 until the presenter reports a rating; showRatingBar shows that as 0 stars.
     */
    private int userRating = -1;
    /**
     * The episode that play starts for a series; season loads, episode picks and the presenter all
     * set it.
     */
    private Contents currentEpisode;
    /**
     * The current season's episodes. displayStream plays an episode within this list so the next
     * one follows, and the parental check reads it.
     */
    private List<Contents> episodes = new ArrayList<>();
    /**
     * Next page of episodes, or null when there is none; while it is null, loadMoreEpisodes does
     * nothing.
     */
    private String nextEpisodesUrl;

    /** What waits for the parental PIN: the content to play. */
    private Contents contentWaitingForPin;
    /** What waits for its stream, and whether its trailer is asked for. */
    private Contents contentToPlay;
    /**
     * Set by playTrailer and cleared by play; displayStream reads it to choose trailer mode and a
     * one-item list.
     */
    private boolean isTrailerToPlay;
    /**
     * The open PIN popup, or null. onDestroy dismisses it so it does not outlive the window.
     */
    private PopupWindow pinPopup;
    /** The download buttons of the episodes downloaded from their list, by episode id. */
    private final Map<Integer, AssetLayout.IconButton> episodeDownloads = new HashMap<>();

    /**
     * Opens the details of an item of a widget (a movie, series, episode...). An episode opens
     * its series on its season.
     */
    public static void startActivity(Context context, Contents item, String playlistId) {
        Intent intent = new Intent(context, DetailsActivity.class);
        intent.putExtra(ARG_ASSET_ID, item.getId());
        intent.putExtra(ARG_ASSET_TYPE, item.getType());
        intent.putExtra(ARG_ASSET_NAME, item.getName());
        intent.putExtra(ARG_PLAYLIST_ID, playlistId);
        // Only episodes carry these two extras; for anything else createAssetParams reads them as
        // null.
        if (item.isEpisode()) {
            intent.putExtra(ARG_ASSET_SERIES_ID, item.getSeriesId());
            intent.putExtra(ARG_ASSET_SEASON_ID, item.getSeasonId());
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Tablets stay in landscape and phones in portrait, each still turning with the sensor.
        setRequestedOrientation(App.isTablet ? ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
        setContentView(R.layout.activity_details);
        // The one-argument form shows the up button only when this screen is not the task's root.
        setupActionBar((Toolbar) findViewById(R.id.details_toolbar));
        loadingView = findViewById(R.id.details_loading);

        // Made before loadDetails, which uses it straight away.
        presenter = new DetailsPresenter(this, new CmsRepositoryImpl(), new CrmRepositoryImpl());
        assetParams = createAssetParams(getIntent());
        // The name from the extras is the title until displayAssetDetails sets the asset's own.
        setTitle(assetParams.getAssetName());
        loadDetails();
    }

    /**
     * The asset's params from the extras of a widget item or a push notification (where the id
     * comes as an Integer).
     */
    private static DetailsAssetParams createAssetParams(Intent intent) {
        // Without extras every param falls back: the id to -1 and the strings to null.
        Bundle extras = intent.getExtras() != null ? intent.getExtras() : new Bundle();
        // Read as Object so that a String and an Integer extra both end up as the same String,
        // e.g. 42 becomes "42".
        Object seriesId = extras.get(ARG_ASSET_SERIES_ID);
        Object seasonId = extras.get(ARG_ASSET_SEASON_ID);
        return DetailsAssetParams.Companion.createDetailsAssetParams(
                extras.getInt(ARG_ASSET_ID, -1),
                extras.getString(ARG_ASSET_NAME),
                extras.getString(ARG_ASSET_TYPE),
                seriesId != null ? String.valueOf(seriesId) : null,
                seasonId != null ? String.valueOf(seasonId) : null,
                extras.getString(ARG_PLAYLIST_ID));
    }

    /**
     * The account's info of the asset first (favourite, recent episode), then the user's rating,
     * which goes on to the asset's details.
     */
    private void loadDetails() {
        // The info is cached and forwarded first, so the rating request and the template built
        // later both see the favourite flag.
        presenter.getAccountAssetInfo(assetParams.getAssetIdOrDefault(), false, info -> {
            updateAccountAssetInfo(info);
            presenter.getUserRating(assetParams, info);
            return false;
        });
    }

    @Override
    protected void onDestroy() {
        // The popup belongs to this window, so it is dismissed before the activity goes; the
        // presenter is detached after it.
        if (pinPopup != null) {
            pinPopup.dismiss();
        }
        presenter.detach();
        super.onDestroy();
    }

    // ----------------------
    // MARK: - DetailsView
    // ----------------------

    @Override
    public void updateFavourite(int assetId, boolean isFavourite) {
        // Cached even without a template, so a template built later gets it as ARG_IS_FAVOURITE.
        this.isFavourite = isFavourite;
        if (template != null) {
            template.setFavourite(isFavourite);
            template.updateFavourite(assetId, isFavourite);
        }
    }

    @Override
    public void onFavouriteAdd() {
        canUpdateFavourite = true;
    }

    @Override
    public void onFavouriteRemoved() {
        canUpdateFavourite = true;
    }

    @Override
    public void onFavouriteFailed() {
        canUpdateFavourite = true;
    }

    @Override
    public void setCanUpdateFavourite(boolean canUpdateFavourite) {
        this.canUpdateFavourite = canUpdateFavourite;
    }

    @Override
    public void showToastMessage(String message) {
        // A null or empty message, such as an error without a description, shows nothing.
        if (message != null && !message.isEmpty()) {
            Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void updateUserRating(int assetId, int rating) {
        // Kept for the template's ARG_USER_RATING and for the rating bar's starting stars.
        userRating = rating;
        if (template != null) {
            template.updateUserRating(assetId, rating);
        }
    }

    @Override
    public void displayLoading(boolean isLoading) {
        loadingView.setVisibility(isLoading ? View.VISIBLE : View.GONE);
    }

    @Override
    public void updateAccountAssetInfo(AccountAssetInfoResponse accountAssetInfoResponse) {
        this.accountAssetInfoResponse = accountAssetInfoResponse;
        // Any favourite value other than 0 counts as a favourite; without data, the earlier flag
        // stays.
        if (accountAssetInfoResponse != null && accountAssetInfoResponse.getData() != null) {
            isFavourite = accountAssetInfoResponse.getData().getFavourite() != 0;
        }
        if (template != null) {
            template.updateAccountAssetInfoResponse(accountAssetInfoResponse);
        }
    }

    @Override
    public void updateAccountEpisodesInfo(AccountEpisodesInfoResponse accountEpisodesInfoResponse) {
        // The presenter attaches it to the episodes; the template reads it from them.
    }

    @Override
    public void onCheckEntitlements(AssetEntitlementResponse assetEntitlementResponse) {
        // Cached for the template's arguments in case it is not built yet.
        this.assetEntitlementResponse = assetEntitlementResponse;
        if (template != null) {
            template.onCheckEntitlements(assetEntitlementResponse);
        }
    }

    @Override
    public void displayAssetDetails(AssetResponse assetResponse) {
        // Stored before the checks, so even an answer without an asset replaces the previous one.
        this.assetResponse = assetResponse;
        if (assetResponse == null || assetResponse.getData() == null || assetResponse.getData().getAsset() == null) {
            return;
        }
        Contents asset = assetResponse.getDataAsset();
        // The params take the asset's real name and type, which may differ from what the extras
        // said.
        assetParams.updateAssetParams(asset.getName(), asset.getType());
        setTitle(asset.getName());
        // Episode paging starts from the asset's own episode widget; displayEpisodes and
        // onMoreEpisodes move it on later.
        nextEpisodesUrl = nextPageUrl(assetResponse.getEpisodePlaylistWidget());

        // Once built, the template only receives new details; the shown code never rebuilds it for
        // another layout.
        if (template != null) {
            template.displayAssetDetails(assetResponse);
            return;
        }

        // A missing screen or layout passes a null key to TemplateDirectory.
        String templateKey = assetResponse.getData().getScreen() != null && assetResponse.getData().getScreen().getLayout() != null
                ? assetResponse.getData().getScreen().getLayout().getTemplate() : null;
        try {
            // The template class is looked up by name. A class that cannot be loaded or
            // instantiated is rethrown as an IllegalStateException naming the key.
            template = (DetailsBaseFragment<?>) Class.forName(TemplateDirectory.Companion.searchTemplate(templateKey)).newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("No details template " + templateKey, e);
        }

        Bundle args = new Bundle();
        args.putInt("ARG_ASSET_ID", asset.getId());
        args.putString("ARG_ASSET_NAME", asset.getName());
        args.putString("ARG_ASSET_TYPE", asset.getType());
        // A series uses its own id as the series id, e.g. series 12 passes "12"; any other asset
        // passes the series id it carries.
        args.putString("ARG_ASSET_SERIES_ID", asset.isSeries() ? String.valueOf(asset.getId()) : asset.getSeriesId());
        // A current episode, if the presenter set one already, decides the season over the asset's
        // own.
        args.putString("ARG_ASSET_SEASON_ID", currentEpisode != null ? currentEpisode.getSeasonId() : asset.getSeasonId());
        args.putBoolean("ARG_IS_FAVOURITE", isFavourite);
        args.putInt("ARG_USER_RATING", userRating);
        // Values that have not arrived yet are still null here; the update methods above forward
        // them once the template exists.
        args.putParcelable("ARG_ENTITLEMENT_RESPONSE", Parcels.wrap(assetEntitlementResponse));
        args.putParcelable("ARG_ASSET_RESPONSE", Parcels.wrap(accountAssetInfoResponse));
        args.putParcelable("ARG_ASSET_MAIN_RESPONSE", Parcels.wrap(assetResponse));
        args.putParcelable("ARG_CURRENT_EPISODE", Parcels.wrap(currentEpisode));
        template.setArguments(args);
        // The template gets this screen's presenter and the same episodes list object that play
        // reads.
        template.setDetailsPresenter(presenter);
        template.setEpisodesToPlay(episodes);

        // commitNow runs the transaction synchronously, so the template is attached when this
        // method returns.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.details_container, template, TEMPLATE_TAG)
                .commitNow();
    }

    @Override
    public void onError(Error error) {
        showToastMessage(error != null ? error.getDescription() : null);
    }

    @Override
    public void displayNoMoreAssetsForPlaylist(BasicWidget widget) {
        // Only a GridCarousel keeps a next-page URL; setting it to null marks its end.
        if (widget instanceof GridCarousel) {
            ((GridCarousel) widget).setNextPageUrl(null);
        }
    }

    @Override
    public void displayPlaylistPage(BasicWidget widget, List<Contents> assets, String nextPageUrl) {
        if (widget != null) {
            // A copy is added, so the widget does not share the presenter's list.
            widget.addItems(new ArrayList<>(assets));
        }
        if (widget instanceof GridCarousel) {
            ((GridCarousel) widget).setNextPageUrl(nextPageUrl);
        }
    }

    @Override
    public void onMoreEpisodes(List<Contents> newEpisodes, String nextUrl) {
        // The template gets the new page; the URL is kept for the next loadMoreEpisodes.
        nextEpisodesUrl = nextUrl;
        if (template != null) {
            template.onMoreEpisodes(newEpisodes, nextUrl);
        }
    }

    @Override
    public void displayEpisodes(EpisodesResponse episodesResponse, boolean isEntitled, boolean fromWithinSeason) {
        // Null when the response, its pagination or its URL is missing.
        nextEpisodesUrl = episodesResponse != null && episodesResponse.getPagination() != null && episodesResponse.getPagination().getUrl() != null
                ? episodesResponse.getPagination().getUrl().getNext() : null;
        if (template != null) {
            template.displayEpisodes(episodesResponse, isEntitled, fromWithinSeason);
        }
        // The season's episode to play: the current one if it is of this season, else the last
        // one picked in it.
        if (episodesResponse != null && episodesResponse.getData() != null && !episodesResponse.getData().isEmpty()) {
            List<Contents> seasonEpisodes = episodesResponse.getData();
            // The presenter picks the position using the current episode's id, or -1 when there is
            // none. That season list and that episode then become the ones play uses.
            int position = presenter.getLastEpisodePosition(seasonEpisodes, currentEpisode != null ? currentEpisode.getId() : -1);
            setCurrentEpisode(seasonEpisodes, seasonEpisodes.get(position));
        }
    }

    @Override
    public void onPinCheck(boolean isPinCorrect, String error) {
        // Read before the check, because a wrong PIN keeps the content waiting for the next try,
        // while play clears it.
        Contents content = contentWaitingForPin;
        if (isPinCorrect) {
            dismissPinPopup();
            if (content != null) {
                // true goes to getStream, marking that the PIN was entered.
                play(content, true);
            }
        } else {
            showPinError(error);
        }
    }

    @Override
    public void onPinCheckForEpisodes(boolean isPinCorrect, String error, List<Contents> episodes, int positionToShow, Contents currentEpisode) {
        if (isPinCorrect) {
            dismissPinPopup();
            if (currentEpisode != null) {
                play(currentEpisode, true);
            }
        } else {
            showPinError(error);
        }
    }

    /**
     * The stream may be played: the player takes over, from the bookmark it reads itself.
     */
    @Override
    public void displayStream(VideoInfo videoInfo, long bookmark, boolean hasInsertedParentalPin) {
        // Taken and cleared at once, so a second stream answer starts no second player.
        Contents content = contentToPlay;
        contentToPlay = null;
        if (content == null) {
            return;
        }
        // An episode plays in its season's episodes, so that the next one follows it.
        List<Contents> toPlay = content.isEpisode() && !isTrailerToPlay && episodes.contains(content)
                ? episodes : Collections.singletonList(content);
        List<PlayerContent> videos = new ArrayList<>();
        for (Contents item : toPlay) {
            // A missing image becomes the text "no image" rather than null.
            videos.add(new PlayerContent(
                    String.valueOf(item.getId()),
                    item.getImage() == null ? "no image" : item.getImage().getImageUrl(),
                    item.getName(),
                    item.getFormattedMultipleInfoFields(true),
                    // The list it is played from: its own playlist, else the one the details were opened from
                    item.getPlaylistId() != null ? item.getPlaylistId() : assetParams.getPlaylistId(),
                    "",
                    false,
                    false,
                    false,
                    item));
        }
        // The player is laid out as the details' screen layout says.
        Intent intent = PlayerActivity.putPlayerLayout(PlayerActivity.createIntent(this), assetResponse != null ? assetResponse.getPlayerLayout() : null);
        intent.putExtra(PlayerActivity.ARG_VIDEOS, Parcels.wrap(videos));
        // The content's place in the list built above, e.g. 0 for a one-item list, or 2 for the
        // third of a season's episodes.
        intent.putExtra(PlayerActivity.ARG_POSITION_TO_PLAY, toPlay.indexOf(content));
        intent.putExtra(PlayerActivity.ARG_TRAILER_MODE, isTrailerToPlay);
        intent.putExtra(PlayerActivity.ARG_ASSET_TYPE, content.getType());
        intent.putExtra(PlayerActivity.ARG_IS_PIN_SUCCESSFUL, hasInsertedParentalPin);
        startActivity(intent);
    }

    @Override
    public void updateEpisodeList(List<Contents> episodes, Contents currentEpisode) {
        // A null list becomes empty, so the contains and indexOf calls in displayStream never meet
        // null.
        this.episodes = episodes != null ? episodes : new ArrayList<>();
        if (template != null) {
            template.setEpisodesToPlay(this.episodes);
        }
    }

    @Override
    public Contents getCurrentEpisode() {
        return currentEpisode;
    }

    @Override
    public void setCurrentEpisode(Contents episode) {
        currentEpisode = episode;
        if (template != null) {
            template.setCurrentEpisode(episode);
        }
    }

    @Override
    public void setCurrentEpisode(List<Contents> episodes, Contents episode) {
        // The list goes first, so the template already has it when it is told the episode.
        updateEpisodeList(episodes, episode);
        setCurrentEpisode(episode);
    }

    // ----------------------
    // MARK: - The template's actions
    // ----------------------

    public void onFullAdapterSet() {
        if (template != null && assetResponse != null) {
            template.updateFavourite(assetResponse.getDataAsset().getId(), isFavourite);
        }
    }

    public void onFabButtonItemClicked(AssetLayout.IconButton button, Contents content) {
        // Download buttons act on their own state; any other icon button goes through the shared
        // action switch.
        if (button != null && "download".equalsIgnoreCase(button.getAction())) {
            onDownloadClicked(button);
        } else if (button != null) {
            onButtonAction(button.getAction(), content);
        }
    }

    /**
     * A download button acts by the state it shows (as the buttons' adapters show it): not
     * downloaded, the download starts on the stream's download video info; downloading or waiting,
     * it pauses; paused, it resumes; downloaded or failed, it is deleted. The template's video
     * features run it, so its lists show the state.
     */
    private void onDownloadClicked(AssetLayout.IconButton button) {
        VideoParams video = button.getVideoParams();
        // Without a template or the button's video data, the click does nothing.
        if (template == null || video == null || video.getVideoData() == null) {
            return;
        }
        // The states are checked in this order, so a button that reports several states takes the
        // first matching action.
        if (button.isDownloadFinished() || button.isDownloadError()) {
            template.deleteVideoDownload(button);
        } else if (button.isDownloadPaused()) {
            template.resumeVideoDownload(button);
        } else if (button.isDownloading() || button.isDownloadPending()) {
            template.pauseVideoDownload(button);
        } else {
            // Only a button with none of those states asks for a download stream. The answer
            // replaces the button's video params before the download starts.
            presenter.getDownloadStream(String.valueOf(video.getVideoData().getAssetId()), String.valueOf(video.getVideoData().getVideoId()), stream -> {
                button.setVideoParams(stream.createDownloadVideoParams(button.getContent(), button.getSeries()));
                template.downloadVideo(button);
                return true;
            });
        }
    }

    public void onFullButtonItemClicked(AssetLayout.FullButton button, Contents content) {
        if (button != null) {
            onButtonAction(button.getAction(), content);
        }
    }

    private void onButtonAction(String action, Contents content) {
        if (assetResponse == null) {
            return;
        }
        // Actions match in any case, e.g. "Play" and "PLAY" both play; unknown actions do nothing.
        switch (action.toLowerCase(Locale.ROOT)) {
            case "play":
                // A series plays its current episode.
                Contents toPlay = assetResponse.getDataAsset().isSeries() ? currentEpisode : assetResponse.getDataAsset();
                // A series without a current episode plays nothing.
                if (toPlay != null) {
                    playAfterParentalCheck(toPlay);
                }
                break;
            case "trailer":
                playTrailer();
                break;
            case "favorite":
                toggleFavourite();
                break;
            case "rate":
                showRatingBar(content);
                break;
            case "share":
                share(assetResponse.getDataAsset());
                break;
            case "subscribe":
                showSubscriptions();
                break;
            default:
                break;
        }
    }

    /**
     * The plans to subscribe to; once subscribed, the details are loaded again with the new
     * entitlements.
     */
    private void showSubscriptions() {
        SubscriptionsDialogFragment dialog = SubscriptionsDialogFragment.newInstance(assetResponse.getDataAsset());
        // A subscription that did not happen leaves the screen as it is; a success reruns the
        // whole load, which reaches the existing template.
        dialog.setOnSubscriptionCallback(subscribed -> {
            if (subscribed) {
                loadDetails();
            }
        });
        dialog.show(getSupportFragmentManager(), SubscriptionsDialogFragment.class.getSimpleName());
    }

    private void toggleFavourite() {
        if (!canUpdateFavourite) {
            return;
        }
        // Closed until the presenter answers; each favourite answer opens it again.
        canUpdateFavourite = false;
        int assetId = assetResponse.getDataAsset().getId();
        // Follows the cached flag: a tap removes a favourite, and adds one when the asset is not a
        // favourite.
        if (isFavourite) {
            presenter.removeFavourite(assetId);
        } else {
            presenter.setFavourite(assetId);
        }
    }

    public void playTrailer() {
        if (assetResponse != null) {
            Contents asset = assetResponse.getDataAsset();
            // The whole asset is the content, in trailer mode, so displayStream plays it alone.
            contentToPlay = asset;
            isTrailerToPlay = true;
            // Asks for the asset's first trailer stream, else its first stream, or a null id when
            // it has no streams.
            presenter.getStream(String.valueOf(asset.getId()), streamIdOfType(asset, "trailer"));
        }
    }

    /**
     * The rating bar of the asset: the user picks 1 to 5 stars. The rating it shows now is kept,
     * so the presenter tells the user only of a change.
     */
    public void showRatingBar(Contents content) {
        if (assetResponse == null) {
            return;
        }
        final int assetId = assetResponse.getDataAsset().getId();
        SharedPreferencesUtils.setUserRating(MathUtils.getScaledRating(userRating));
        final SimpleRatingBar ratingBar = new SimpleRatingBar(this);
        ratingBar.setNumStars(5);
        ratingBar.setStepSize(1f);
        // A missing rating (-1) starts the bar at 0 stars.
        ratingBar.setRating(Math.max(userRating, 0));
        new AlertDialog.Builder(this)
                .setTitle(presenter.loadString(getString(R.string.details_rate_title)))
                .setView(ratingBar)
                .setPositiveButton(presenter.loadString(getString(R.string.details_rate_confirm)),
                        (dialog, which) -> {
                            // Zero stars is no rating, so confirming then sends nothing; otherwise
                            // the stars are rounded, e.g. 4.0 sends 4.
                            if (ratingBar.getRating() >= 1) {
                                presenter.setUserRating(assetId, Math.round(ratingBar.getRating()));
                            }
                        })
                .setNegativeButton(presenter.loadString(getString(R.string.details_cancel)), null)
                .show();
    }

    public void showRatingOnTouch() {
        showRatingBar(template != null ? template.getCurrentContent() : null);
    }

    /**
     * A season picked: its episodes (all of them from "show all episodes", which passes the
     * season's total), then the entitlements to them.
     */
    public void onLoadSeasonItemClicked(Contents season, int position, int totalSize) {
        if (season == null || assetResponse == null) {
            return;
        }
        Widgets episodesWidget = assetResponse.getEpisodePlaylistWidget();
        // The page size comes from the episode widget's pagination, or 10 when it gives none.
        Pagination pagination = episodesWidget != null ? episodesWidget.getPlaylist().getPagination() : null;
        int limit = pagination != null && pagination.getLimit() != null ? pagination.getLimit() : 10;
        // A larger season total takes over, e.g. 24 episodes with a limit of 10 loads all 24 in
        // one page.
        if (totalSize > limit) {
            limit = totalSize;
        }
        // 0 when there is no episode widget or layout.
        int layoutId = episodesWidget != null && episodesWidget.getLayout() != null ? episodesWidget.getLayout().getId() : 0;
        // A series item stands for the current season: the template's season, else the current
        // episode's, else "0", which parses to 0.
        int seasonId = season.isSeries() ? Integer.parseInt(currentSeasonId()) : season.getId();
        // The load always starts from the first page.
        presenter.loadEpisodes(String.valueOf(assetResponse.getDataAsset().getId()), seasonId, 1, limit, layoutId, true);
    }

    private String currentSeasonId() {
        if (template != null && template.getSeasonId() != null) {
            return template.getSeasonId();
        }
        return currentEpisode != null ? currentEpisode.getSeasonId() : "0";
    }

    public void onItemClicked(BasicWidget widget, String playlistId, int position, Contents item) {
        if (item != null) {
            // A related item opens its own details screen on top of this one, carrying the
            // playlist it came from.
            startActivity(this, item, playlistId);
        }
    }

    public void loadMore(BasicWidget widget, String playlistId, String nextPageUrl) {
        if (nextPageUrl != null) {
            presenter.loadMoreForPlaylist(widget, nextPageUrl);
        }
    }

    public void loadMoreEpisodes() {
        if (nextEpisodesUrl != null) {
            presenter.loadMoreEpisodes(nextEpisodesUrl);
        }
    }

    public void onClickEpisodeDetails(List<Contents> episodes, int positionToShow) {
        // A position outside the list is ignored rather than throwing.
        if (episodes != null && positionToShow >= 0 && positionToShow < episodes.size()) {
            onClickEpisodeDetails(false, episodes, positionToShow, episodes.get(positionToShow));
        }
    }

    /**
     * An episode picked: it becomes the current one (the one play starts), and the season's last.
     */
    public void onClickEpisodeDetails(boolean isPinVerified, List<Contents> episodes, int positionToShow, Contents episode) {
        if (episode == null) {
            return;
        }
        // Only picks the episode; playing waits for a play action.
        currentEpisode = episode;
        presenter.saveLastEpisode(episode);
        presenter.setupFilteredConditionalButtons();
    }

    /** An episode's download button in its list acts as the asset's download button does. */
    public void onDownloadEpisodeItemClicked(Contents content) {
        if (content == null || assetResponse == null) {
            return;
        }
        // One button is kept per episode id, so later clicks see the state the earlier ones left.
        AssetLayout.IconButton button = episodeDownloads.get(content.getId());
        if (button == null) {
            button = new AssetLayout.IconButton("download");
            button.setContent(content);
            button.setSeries(assetResponse.getDataAsset());
            // The same video as its row, so both show the download's state
            button.setVideoParams(content.getVideoParams());
            episodeDownloads.put(content.getId(), button);
        }
        onDownloadClicked(button);
    }

    public void onPlayEpisodeItemClicked(List<Contents> episodes, int episodeId, Contents content) {
        if (episodes == null) {
            return;
        }
        // Looked up by id in the given list; an id that is not in it plays nothing.
        for (Contents episode : episodes) {
            if (episode.getId() == episodeId) {
                currentEpisode = episode;
                presenter.saveLastEpisode(episode);
                playAfterParentalCheck(episode);
                return;
            }
        }
    }

    public void onShareEpisodeItemClicked(Contents content) {
        share(content);
    }

    public void onDownloadSeasonItemClicked(Contents content) {
        // No season list offers a download.
    }

    public void onShareSeasonItemClicked(Contents content) {
        share(content);
    }

    // ----------------------
    // MARK: - Play
    // ----------------------

    /**
     * Plays the content, asking first for the parental PIN when its age rating is above the
     * profile's parental control level.
     */
    private void playAfterParentalCheck(Contents content) {
        // Episodes are checked against the season list, and other content against the asset's own
        // details.
        boolean askForPin = content.isEpisode()
                ? ParentalControlManager.getInstance().showPopupForSeries(presenter, episodes, content.getId())
                : ParentalControlManager.getInstance().showPopupForMovies(presenter, assetResponse);
        if (askForPin) {
            // Kept for onPinCheck, which plays it once the PIN is right.
            contentWaitingForPin = content;
            pinPopup = PopupUtils.displayInsertPinPopup(this,
                    presenter.loadString(getString(R.string.details_parental_pin_title)),
                    presenter.loadString(getString(R.string.details_parental_pin_hint)),
                    presenter.loadString(getString(R.string.details_confirm)),
                    presenter.loadString(getString(R.string.details_cancel)),
                    presenter.loadString(getString(R.string.details_parental_pin_length_error)),
                    new PopupUtils.ParentalPinPopupCallbacks() {
                        @Override
                        public void onPinInserted(String pin) {
                            // An episode is checked together with its place in the season list,
                            // and onPinCheckForEpisodes gets it back to play.
                            if (content.isEpisode()) {
                                presenter.checkParentalPinForEpisodes(pin, episodes, episodes.indexOf(content), content);
                            } else {
                                presenter.checkParentalPin(pin);
                            }
                        }

                        @Override
                        public void onPopupDismiss() {
                            // Closing the popup forgets it; contentWaitingForPin stays set until
                            // the next play.
                            pinPopup = null;
                        }
                    });
        } else {
            play(content, false);
        }
    }

    private void play(Contents content, boolean hasInsertedParentalPin) {
        // Clears any wait for the PIN and any trailer mode, so displayStream plays this content as
        // the feature.
        contentWaitingForPin = null;
        contentToPlay = content;
        isTrailerToPlay = false;
        String assetId = String.valueOf(content.getId());
        presenter.getStream(assetId, streamIdOfType(content, "hls"), hasInsertedParentalPin);
    }

    /** The id of the content's first stream of that type, else of its first stream. */
    private static String streamIdOfType(Contents content, String type) {
        // With no streams, null is sent as the stream id.
        if (content.getStreams() == null || content.getStreams().isEmpty()) {
            return null;
        }
        for (VideoInfo stream : content.getStreams()) {
            if (type.equalsIgnoreCase(stream.getType())) {
                return stream.getId();
            }
        }
        // With no stream of the type, the first stream is used, e.g. a trailer request on an asset
        // with only an hls stream gets that stream.
        return content.getStreams().get(0).getId();
    }

    private void showPinError(String error) {
        // A wrong PIN shows in the open popup; when the popup has closed, the error shows as a
        // toast.
        if (pinPopup != null) {
            PopupUtils.showPinPopupError(pinPopup, error);
        } else {
            showToastMessage(error);
        }
    }

    private void dismissPinPopup() {
        if (pinPopup != null) {
            pinPopup.dismiss();
            pinPopup = null;
        }
    }

    private void share(Contents content) {
        if (content == null) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        // Only the content's name is shared, as plain text.
        intent.putExtra(Intent.EXTRA_TEXT, content.getName());
        startActivity(Intent.createChooser(intent, presenter.loadString(getString(R.string.share))));
    }

    private static String nextPageUrl(Widgets widget) {
        // Null when there is no widget, pagination or URL.
        Pagination pagination = widget != null ? widget.getPlaylist().getPagination() : null;
        return pagination != null && pagination.getUrl() != null ? pagination.getUrl().getNext() : null;
    }

    /** The template fragment shown, or null before the details came. */
    public Fragment getTemplate() {
        return template;
    }
}
