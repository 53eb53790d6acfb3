/*
 * Declares the calls the details presenter makes on its screen: favourite and rating changes,
 * loading and errors, account and entitlement info, the asset itself, playlist and episode pages,
 * PIN check results and the stream to play. The screen also holds the current episode, which can
 * be read and set either alone or together with the episode list it belongs to.
 */
package uk.brinerix.template.mvp.details;

import java.util.List;

import uk.brinerix.template.models.dto.AccountAssetInfoResponse;
import uk.brinerix.template.models.dto.AccountEpisodesInfoResponse;
import uk.brinerix.template.models.dto.AssetEntitlementResponse;
import uk.brinerix.template.models.dto.AssetResponse;
import uk.brinerix.template.models.dto.Contents;
import uk.brinerix.template.models.dto.EpisodesResponse;
import uk.brinerix.template.models.dto.Error;
import uk.brinerix.template.models.dto.VideoInfo;
import uk.brinerix.template.widgets.widgets.views.basic.BasicWidget;

/**
 * The details screen as DetailsPresenter drives it.
 */
public interface DetailsView {

    void updateFavourite(int assetId, boolean isFavourite);

    void onFavouriteAdd();

    void onFavouriteRemoved();

    void onFavouriteFailed();

    void setCanUpdateFavourite(boolean canUpdateFavourite);

    void showToastMessage(String message);

    void updateUserRating(int assetId, int rating);

    void displayLoading(boolean isLoading);

    void updateAccountAssetInfo(AccountAssetInfoResponse accountAssetInfoResponse);

    void updateAccountEpisodesInfo(AccountEpisodesInfoResponse accountEpisodesInfoResponse);

    void onCheckEntitlements(AssetEntitlementResponse assetEntitlementResponse);

    void displayAssetDetails(AssetResponse assetResponse);

    void onError(Error error);

    void displayNoMoreAssetsForPlaylist(BasicWidget widget);

    void displayPlaylistPage(BasicWidget widget, List<Contents> assets, String nextPageUrl);

    void onMoreEpisodes(List<Contents> newEpisodes, String nextUrl);

    void displayEpisodes(EpisodesResponse episodesResponse, boolean isEntitled, boolean fromWithinSeason);

    void onPinCheck(boolean isPinCorrect, String error);

    /**
     * Like onPinCheck, but also hands back the episode list, the position and the episode the
     * check was made for.
     */
    void onPinCheckForEpisodes(boolean isPinCorrect, String error, List<Contents> episodes, int positionToShow, Contents currentEpisode);

    void displayStream(VideoInfo videoInfo, long bookmark, boolean hasInsertedParentalPin);

    void updateEpisodeList(List<Contents> episodes, Contents currentEpisode);

    Contents getCurrentEpisode();

    void setCurrentEpisode(Contents episode);

    /**
     * Sets the current episode together with the list it is taken from, while the other overload
     * sets the episode alone.
     */
    void setCurrentEpisode(List<Contents> episodes, Contents episode);
}
