/*
 * Declares the CMS requests, each as an RxJava Single that gives one parsed response or an error.
 * Most take the app language, the device type and the device layout as strings, but not always in
 * the same order. List calls take page and limit as strings in some methods and as ints in others.
 * Follow-up pages are requested with a whole URL rather than with ids.
 */
package uk.brinerix.template.repositories;

import io.reactivex.Single;

import uk.brinerix.template.models.dto.AgeRatingsResponse;
import uk.brinerix.template.models.dto.ApisResponse;
import uk.brinerix.template.models.dto.AppSettingsResponse;
import uk.brinerix.template.models.dto.AppStringsResponse;
import uk.brinerix.template.models.dto.AssetResponse;
import uk.brinerix.template.models.dto.ChannelsResponse;
import uk.brinerix.template.models.dto.EpgResponse;
import uk.brinerix.template.models.dto.EpisodesResponse;
import uk.brinerix.template.models.dto.LanguagesResponse;
import uk.brinerix.template.models.dto.LiveEventStatusResponse;
import uk.brinerix.template.models.dto.MenuOptionResponse;
import uk.brinerix.template.models.dto.MenuResponse;
import uk.brinerix.template.models.dto.MenusResponse;
import uk.brinerix.template.models.dto.MyStuffLayoutResponse;
import uk.brinerix.template.models.dto.PlaylistAssetsResponse;
import uk.brinerix.template.models.dto.PlaylistResponse;
import uk.brinerix.template.models.dto.SearchResponse;
import uk.brinerix.template.models.dto.StaticResponse;
import uk.brinerix.template.models.dto.VideoInfoResponse;

/**
 * The CMS calls: configuration, menus, playlists, assets, search and the TV guide.
 */
public interface CmsRepository {

    Single<AppSettingsResponse> fetchAppSettings(String appLanguage, String deviceType, String deviceLayout, int buildNumber);

    Single<LanguagesResponse> fetchAppLanguages(String deviceType);

    Single<AppStringsResponse> fetchAppStrings(String appLanguage, String deviceType);

    Single<MenusResponse> fetchAppMenus(String appLanguage, String deviceType, String deviceLayout);

    Single<MenuResponse> fetchMenuOptions(String appLanguage, String deviceType, String deviceLayout, int menuId);

    /**
     * Takes a bearer token, as do fetchPlaylistRef, fetchVideo, fetchDownloadVideo and
     * fetchMyStuffCategoryAssets; no other call here takes one.
     */
    Single<MenuOptionResponse> fetchMenuOption(String bearer, String language, String deviceType, String deviceLayout, int menuId, int menuOptionId);

    Single<MenuOptionResponse> fetchPlaylistRef(String bearer, String language, String ssmlPlaylistRef);

    /**
     * ViewAllPresenter passes null for filter, page and limit.
     */
    Single<PlaylistResponse> fetchPlaylist(String appLanguage, String deviceType, String deviceLayout, String playlistId, String filter, String page, String limit);

    /**
     * Asset types and search filters are comma-joined strings, and the query is passed as ref.
     */
    Single<PlaylistResponse> searchListAll(String appLanguage, String deviceType, String deviceLayout, String assetTypes, String searchFilters, String ref);

    /**
     * url is a whole page URL, such as the next-page URL of a page already fetched.
     */
    Single<PlaylistAssetsResponse> fetchPlaylistPage(String appLanguage, String deviceType, String deviceLayout, String url);

    Single<StaticResponse> fetchStatic(String appLanguage, String previewRef, String platform);

    Single<AgeRatingsResponse> fetchAgeRatings(String appLanguage, String deviceType, String country);

    /**
     * The timestamp is a long. fetchOnNow takes the same arguments, and fetchEpgPage follows a
     * page URL instead.
     */
    Single<EpgResponse> fetchEpg(String appLanguage, String deviceType, String deviceLayout, long timestamp, String filter, String page, String limit);

    Single<EpgResponse> fetchEpgPage(String appLanguage, String pageUrl);

    Single<EpgResponse> fetchOnNow(String appLanguage, String deviceType, String deviceLayout, long timestamp, String filter, String page, String limit);

    Single<AssetResponse> fetchLiveEventsDetails(String appLanguage, String assetId, String eventStatus, String ref);

    Single<AssetResponse> fetchAssetDetails(String appLanguage, String deviceType, String deviceLayout, String assetId, String season, String limit, String ref);

    Single<SearchResponse> search(String appLanguage, String deviceType, String deviceLayout, String query, String filter);

    /**
     * The argument order differs here: device type comes first, then layout, then language, with
     * page and limit as ints.
     */
    Single<ChannelsResponse> getChannels(String deviceType, String deviceLayout, String appLanguage, int page, int limit);

    Single<SearchResponse> advancedSearch(String appLanguage, String deviceType, String deviceLayout, String query, String sortBy, String filters);

    /**
     * Season id, page, limit and layout id are ints. fetchNextEpisodes then follows a next-page
     * URL.
     */
    Single<EpisodesResponse> fetchEpisodes(String appLanguage, String showId, int seasonId, String deviceType, String deviceLayout, int page, int limit, int layoutId);

    Single<EpisodesResponse> fetchNextEpisodes(String appLanguage, String nextPageUrl);

    /**
     * fetchDownloadVideo takes exactly the same arguments.
     */
    Single<VideoInfoResponse> fetchVideo(String bearer, String language, String deviceType, String deviceLayout, String assetId, String streamId, String ref);

    Single<VideoInfoResponse> fetchDownloadVideo(String bearer, String language, String deviceType, String deviceLayout, String assetId, String streamId, String ref);

    Single<LiveEventStatusResponse> getLiveEventStatus(String appLanguage, String deviceType, String ref);

    Single<MyStuffLayoutResponse> fetchMyStuffCategoryLayout(String appLanguage, String deviceType, String deviceLayout, String platform, String watchlistUrl);

    Single<PlaylistAssetsResponse> fetchMyStuffCategoryAssets(String bearer, String language, String assetsUrl);

    /**
     * Takes no arguments.
     */
    Single<ApisResponse> fetchApis();

    Single<PlaylistAssetsResponse> fetchContentRelated(String appLanguage, String pageUrl);
}
