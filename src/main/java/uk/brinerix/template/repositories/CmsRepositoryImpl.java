/*
 * Fetches content and settings from the CMS back end over Retrofit. Each method builds the
 * CmsEndpointInterface proxy from RetrofitUtils, mostly with the configured base URL, and hands
 * back the endpoint's Single without subscribing. Callers run the request, as the notification
 * service does with blockingGet. Several methods reorder, default or wrap their arguments before
 * the call, so the endpoint's parameter order is not always the method's. The class keeps no
 * fields, so every call is independent of the others.
 */
package uk.brinerix.template.repositories;

import io.reactivex.Single;

import uk.brinerix.template.api.CmsEndpointInterface;
import uk.brinerix.template.api.utils.ApiUtils;
import uk.brinerix.template.api.utils.RetrofitUtils;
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
import uk.brinerix.template.utils.AppUtilsKt;

/**
 * With no fields, a fresh instance per use works as well as a shared one.
 */
public class CmsRepositoryImpl implements CmsRepository {

    /**
     * Besides the caller's arguments, the app's version without its suffix is sent.
     */
    @Override
    public Single<AppSettingsResponse> fetchAppSettings(String appLanguage, String deviceType, String deviceLayout, int buildNumber) {
        return RetrofitUtils.getRetrofit(ApiUtils.getBaseUrl())
                .create(CmsEndpointInterface.class)
                .getAppSettings(appLanguage, deviceType, deviceLayout, buildNumber, AppUtilsKt.getVersionWithoutSuffix());
    }

    @Override
    public Single<LanguagesResponse> fetchAppLanguages(String deviceType) {
        return RetrofitUtils.getRetrofit(ApiUtils.getBaseUrl())
                .create(CmsEndpointInterface.class)
                .getAppLanguages(deviceType);
    }

    @Override
    public Single<AppStringsResponse> fetchAppStrings(String appLanguage, String deviceType) {
        return RetrofitUtils.getRetrofit(ApiUtils.getBaseUrl())
                .create(CmsEndpointInterface.class)
                .getAppStrings(appLanguage, deviceType);

    }

    @Override
    public Single<MenusResponse> fetchAppMenus(String appLanguage, String deviceType, String deviceLayout) {
        return RetrofitUtils.getRetrofit(ApiUtils.getBaseUrl())
                .create(CmsEndpointInterface.class)
                .getAppMenus(appLanguage, deviceType, deviceLayout);
    }

    /**
     * The endpoint takes menuId right after the language, ahead of deviceType and deviceLayout,
     * unlike this method's signature.
     */
    @Override
    public Single<MenuResponse> fetchMenuOptions(String appLanguage, String deviceType, String deviceLayout, int menuId) {
        return RetrofitUtils.getRetrofit(ApiUtils.getBaseUrl())
                .create(CmsEndpointInterface.class)
                .getMenuOptions(appLanguage, menuId, deviceType, deviceLayout);
    }

    /**
     * A missing or empty token becomes null rather than a bare prefix. For example, "abc" becomes
     * "Bearer abc". The same rule is repeated in every method that takes a bearer.
     */
    @Override
    public Single<MenuOptionResponse> fetchMenuOption(String bearer, String language, String deviceType, String deviceLayout, int menuId, int menuOptionId) {
        bearer = bearer == null || bearer.isEmpty() ? null : "Bearer " + bearer;
        return RetrofitUtils.getRetrofit(ApiUtils.getBaseUrl())
                .create(CmsEndpointInterface.class)
                .getMenuOption(bearer, language, menuId, menuOptionId, deviceType, deviceLayout);
    }

    @Override
    public Single<MenuOptionResponse> fetchPlaylistRef(String bearer, String language, String ssmlPlaylistRef) {
        bearer = bearer == null || bearer.isEmpty() ? null : "Bearer " + bearer;
        return RetrofitUtils.getRetrofit(ApiUtils.getBaseUrl())
                .create(CmsEndpointInterface.class)
                .getPlaylistRef(bearer, language, ssmlPlaylistRef);
    }

    /**
     * The playlist id moves to second place, just after the language, in the endpoint call.
     */
    @Override
    public Single<PlaylistResponse> fetchPlaylist(String appLanguage, String deviceType, String deviceLayout, String playlistId, String filter, String page, String limit) {
        return RetrofitUtils.getRetrofit(ApiUtils.getBaseUrl())
                .create(CmsEndpointInterface.class)
                .getPlaylist(appLanguage, playlistId, deviceType, deviceLayout, filter, page, limit);
    }

    /**
     * ref and searchFilters swap order on the way to the endpoint, with ref ahead of
     * searchFilters.
     */
    @Override
    public Single<PlaylistResponse> searchListAll(String appLanguage, String deviceType, String deviceLayout, String assetTypes, String searchFilters, String ref) {
        return RetrofitUtils.getRetrofit(ApiUtils.getBaseUrl())
                .create(CmsEndpointInterface.class)
                .searchListAll(appLanguage, deviceType, deviceLayout, assetTypes, ref, searchFilters);
    }

    /**
     * No base URL is given here, and only the language and the url argument reach the endpoint.
     * The page address is used as passed.
     */
    @Override
    public Single<PlaylistAssetsResponse> fetchPlaylistPage(String appLanguage, String deviceType, String deviceLayout, String url) {
        return RetrofitUtils.getRetrofit(null)
                .create(CmsEndpointInterface.class)
                .getPlaylistPage(appLanguage, url);
    }


    @Override
    public Single<StaticResponse> fetchStatic(String appLanguage, String previewRef, String platform) {
        return RetrofitUtils.getRetrofit(ApiUtils.getBaseUrl())
                .create(CmsEndpointInterface.class)
                .getStatic(appLanguage, previewRef, platform);
    }

    /**
     * The endpoint takes the country before the device type.
     */
    @Override
    public Single<AgeRatingsResponse> fetchAgeRatings(String appLanguage, String deviceType, String country) {
        return RetrofitUtils.getRetrofit(ApiUtils.getBaseUrl())
                .create(CmsEndpointInterface.class)
                .getAgeRatings(appLanguage, country, deviceType);
    }

    /**
     * The timestamp goes right after the language. The filter, page and limit follow the device
     * fields.
     */
    @Override
    public Single<EpgResponse> fetchEpg(String appLanguage, String deviceType, String deviceLayout, long timestamp, String filter, String page, String limit) {
        return RetrofitUtils.getRetrofit(ApiUtils.getBaseUrl())
                .create(CmsEndpointInterface.class)
                .getEpg(appLanguage, timestamp, deviceType, deviceLayout, filter, page, limit);
    }

    /**
     * Like fetchPlaylistPage, this uses no base URL and passes the page address as given.
     */
    @Override
    public Single<EpgResponse> fetchEpgPage(String appLanguage, String pageUrl) {
        return RetrofitUtils.getRetrofit(null)
                .create(CmsEndpointInterface.class)
                .getEpgPage(appLanguage, pageUrl);
    }

    @Override
    public Single<EpgResponse> fetchOnNow(String appLanguage, String deviceType, String deviceLayout, long timestamp, String filter, String page, String limit) {
        return RetrofitUtils.getRetrofit(ApiUtils.getBaseUrl())
                .create(CmsEndpointInterface.class)
                .getOnNow(appLanguage, timestamp, deviceType, deviceLayout, filter, page, limit);
    }

    /**
     * Device type and layout are fixed here rather than taken from the caller. Two nulls fill the
     * positions between the layout and ref, and the event status goes last.
     */
    @Override
    public Single<AssetResponse> fetchLiveEventsDetails(String appLanguage, String assetId, String eventStatus, String ref) {
        return RetrofitUtils.getRetrofit(ApiUtils.getBaseUrl())
                .create(CmsEndpointInterface.class)
                .getLiveEventsDetails(appLanguage, assetId, "android", ApiUtils.deviceLayout, null, null, ref, eventStatus);
    }

    /**
     * Chooses between two endpoint overloads by parsing season. "3" parses to 3, so the season is
     * sent. A null, "0", "-2" or "abc" all leave -1 or a non-positive value, so the overload
     * without a season is used.
     */
    @Override
    public Single<AssetResponse> fetchAssetDetails(String appLanguage, String deviceType, String deviceLayout, String assetId, String season, String limit, String ref) {
        CmsEndpointInterface api = RetrofitUtils.getRetrofit(ApiUtils.getBaseUrl()).create(CmsEndpointInterface.class);

        // Stays -1 when parsing fails. Integer.parseInt throws NumberFormatException for null as
        // well as for non-numeric text.
        int sezonId = -1;
        try {
            sezonId = Integer.parseInt(season);
        } catch (NumberFormatException ignored) {
        }

        if (sezonId > 0) {
            // a valid season id is sent along with the request
            return api.getAssetDetails(appLanguage, assetId, deviceType, deviceLayout, season, limit, ref);
        } else {
            // The overload without a season still sends limit and ref.
            return api.getAssetDetails(appLanguage, assetId, deviceType, deviceLayout, limit, ref);
        }
    }

    /**
     * The filter is passed unchanged, null included, unlike advancedSearch.
     */
    @Override
    public Single<SearchResponse> search(String appLanguage, String deviceType, String deviceLayout, String query, String filter) {
        return RetrofitUtils.getRetrofit(ApiUtils.getBaseUrl())
                .create(CmsEndpointInterface.class)
                .search(appLanguage, deviceType, deviceLayout, query, filter);
    }

    @Override
    public Single<ChannelsResponse> getChannels(String deviceType, String deviceLayout, String appLanguage, int page, int limit) {
        return RetrofitUtils.getRetrofit(ApiUtils.getBaseUrl())
                .create(CmsEndpointInterface.class)
                .getChannels(appLanguage, deviceType, deviceLayout, page, limit);
    }

    /**
     * Uses the same endpoint method as search, with sortBy in the filter position and filters
     * added after it. A null sortBy or filters is sent as "" instead.
     */
    @Override
    public Single<SearchResponse> advancedSearch(String appLanguage, String deviceType, String deviceLayout, String query, String sortBy, String filters) {
        return RetrofitUtils.getRetrofit(ApiUtils.getBaseUrl())
                .create(CmsEndpointInterface.class)
                .search(appLanguage, deviceType, deviceLayout, query, sortBy == null ? "" : sortBy, filters == null ? "" : filters);
    }

    @Override
    public Single<EpisodesResponse> fetchEpisodes(String appLanguage, String showId, int seasonId, String deviceType, String deviceLayout, int page, int limit, int layoutId) {
        return RetrofitUtils.getRetrofit(ApiUtils.getBaseUrl())
                .create(CmsEndpointInterface.class)
                .getEpisodes(appLanguage, showId, seasonId, deviceType, deviceLayout, page, limit, layoutId);
    }

    /**
     * Unlike the other page methods, this one builds its client with the configured base URL.
     */
    @Override
    public Single<EpisodesResponse> fetchNextEpisodes(String appLanguage, String nextPageUrl) {
        return RetrofitUtils.getRetrofit(ApiUtils.getBaseUrl())
                .create(CmsEndpointInterface.class)
                .getNextEpisodes(appLanguage, nextPageUrl);
    }

    /**
     * Same bearer rule as fetchMenuOption. The asset and stream ids go right after the language.
     */
    @Override
    public Single<VideoInfoResponse> fetchVideo(String bearer, String language, String deviceType, String deviceLayout, String assetId, String streamId, String ref) {
        bearer = bearer == null || bearer.isEmpty() ? null : "Bearer " + bearer;
        return RetrofitUtils.getRetrofit(ApiUtils.getBaseUrl())
                .create(CmsEndpointInterface.class)
                .getVideo(bearer, language, assetId, streamId, deviceType, deviceLayout, ref);
    }

    /**
     * Mirrors fetchVideo argument for argument but calls the download endpoint.
     */
    @Override
    public Single<VideoInfoResponse> fetchDownloadVideo(String bearer, String language, String deviceType, String deviceLayout, String assetId, String streamId, String ref) {
        bearer = bearer == null || bearer.isEmpty() ? null : "Bearer " + bearer;
        return RetrofitUtils.getRetrofit(ApiUtils.getBaseUrl())
                .create(CmsEndpointInterface.class)
                .getDownloadVideo(bearer, language, assetId, streamId, deviceType, deviceLayout, ref);
    }

    /**
     * The ref goes ahead of the device type in the endpoint call.
     */
    @Override
    public Single<LiveEventStatusResponse> getLiveEventStatus(String appLanguage, String deviceType, String ref) {
        return RetrofitUtils.getRetrofit(ApiUtils.getBaseUrl())
                .create(CmsEndpointInterface.class)
                .getLiveEventStatus(appLanguage, ref, deviceType);
    }


    @Override
    public Single<MyStuffLayoutResponse> fetchMyStuffCategoryLayout(String appLanguage, String deviceType,
            String deviceLayout, String platform, String watchlistUrl) {
        return RetrofitUtils.getRetrofit(ApiUtils.getBaseUrl())
                .create(CmsEndpointInterface.class)
                .getMyStuffLayout(appLanguage, deviceType, deviceLayout, platform, watchlistUrl);
    }

    /**
     * Same bearer rule as fetchMenuOption. The assets address goes to the endpoint unchanged.
     */
    @Override
    public Single<PlaylistAssetsResponse> fetchMyStuffCategoryAssets(String bearer, String language, String assetsUrl) {
        bearer = bearer == null || bearer.isEmpty() ? null : "Bearer " + bearer;
        return RetrofitUtils.getRetrofit(ApiUtils.getBaseUrl())
                .create(CmsEndpointInterface.class)
                .getMyStuffAssets(bearer, language, assetsUrl);
    }

    /**
     * Requests a fixed absolute address with the current time in whole seconds appended. Integer
     * division drops the milliseconds, so 12,345 ms becomes 12, and requests in different seconds
     * get different addresses.
     */
    @Override
    public Single<ApisResponse> fetchApis() {
        return RetrofitUtils.getRetrofit(ApiUtils.getBaseUrl())
                .create(CmsEndpointInterface.class)
                .getApis("http://cms.example/swagger/apis.json?timestamp=" + System.currentTimeMillis() / 1000L);
    }

    /**
     * Built with no base URL, like the other page methods here, so the page address is used as
     * passed.
     */
    @Override
    public Single<PlaylistAssetsResponse> fetchContentRelated(String appLanguage, String pageUrl) {
        return RetrofitUtils.getRetrofit(null)
                .create(CmsEndpointInterface.class)
                .getContentRelated(appLanguage, pageUrl);
    }
}
