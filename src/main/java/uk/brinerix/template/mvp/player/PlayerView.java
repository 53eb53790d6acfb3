package uk.brinerix.template.mvp.player;

import java.util.List;

import uk.brinerix.multiplayerview.videoFeaturesComponents.player.callbacks.PlayerCallbacks;
import uk.brinerix.template.models.custom.PlayerContent;
import uk.brinerix.template.models.dto.AccountInfoResponse;
import uk.brinerix.template.models.dto.AssetEntitlementResponse;
import uk.brinerix.template.models.dto.AssetResponse;
import uk.brinerix.template.models.dto.Contents;
import uk.brinerix.template.models.dto.Error;
import uk.brinerix.template.models.dto.PlaylistAssetsResponse;
import uk.brinerix.template.models.dto.VideoInfo;

/**
 * The player screen: what PlayerPresenter reports, and the player view's events.
 */
public interface PlayerView extends PlayerCallbacks {

    /**
     * The stream of the asset with this id is known; the bookmark is where the user left it.
     */
    void onVideo(VideoInfo video, String contentId, long bookmarkInSeconds);

    /**
     * The first page of the assets related to the playing one.
     */
    void onRelatedUrl(String url);

    void displayVideoError(Error error);

    void displayLoadingVideo(PlayerContent playerContent);

    void displayVideoLoaded();

    void onSchedule(List<Contents> epgResponse);

    void onScheduleError();

    void onPinCheck(boolean successful, String errorMessage, AssetResponse assetResponse, PlayerContent playerContent);

    /**
     * @return true when a PIN popup was opened instead of going on
     */
    boolean onCheckEntitlements(AssetEntitlementResponse entitlements, AssetResponse assetResponse, PlayerContent playerContent);

    void onError(String error);

    void setTitle(String title);

    void displayRelated(PlaylistAssetsResponse playlistAssetsResponse, String nextPageUrl);

    void displayNoMoreRelated();

    void updateFavourite(int assetId, boolean isFavourite);

    void updateFavourites(List<AccountInfoResponse.Favourites> favouritesList);

    void displayEpisodeLoading();

    void displayEpisodeLoaded();
}
