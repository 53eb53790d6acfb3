/*
 * Declares the content calls the app makes to the CMS. Each is a GET whose reply arrives as a
 * Single that emits the parsed response once or fails. Most calls take an Accept-Language header
 * and the device_type and device_layout queries, so one request shape serves any language and
 * device. Paged lists take page and limit queries. The @Url methods send the full address as given
 * and add only their headers.
 */
package uk.brinerix.template.api;

import io.reactivex.Single;

import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.Url;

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
 * Retrofit interface of the CMS: configuration, menus, playlists, assets, search and the TV guide.
 * A null String passed as a query or header argument is left out of the request. The bearer
 * arguments carry "Bearer " and the auth token, or null.
 */
public interface CmsEndpointInterface {

    /**
     * build_number is an int, so it is always sent, even as 0; the String queries drop out when
     * null.
     */
    @GET("settings")
    Single<AppSettingsResponse> getAppSettings(@Header("Accept-Language") String language,
                                               @Query("device_type") String deviceType,
                                               @Query("device_layout") String deviceLayout,
                                               @Query("build_number") int buildNumber,
                                               @Query("app_version") String appVersion);

    /**
     * The one call here with neither a language header nor a layout query, only the device type.
     */
    @GET("languages")
    Single<LanguagesResponse> getAppLanguages(@Query("device_type") String deviceType);

    /**
     * Strings for the given language; a null language sends no Accept-Language header at all.
     */
    @GET("strings")
    Single<AppStringsResponse> getAppStrings(@Header("Accept-Language") String language,
                                             @Query("device_type") String deviceType);

    /**
     * The url argument replaces the path; a relative one resolves against the base URL.
     */
    @GET
    Single<ApisResponse> getApis(@Url String url);

    /**
     * Menus for one language and device; unlike the option calls below, it takes no id.
     */
    @GET("menus")
    Single<MenusResponse> getAppMenus(@Header("Accept-Language") String language,
                                      @Query("device_type") String deviceType,
                                      @Query("device_layout") String deviceLayout);

    /**
     * menuId is an int substituted into the path, so every call names a menu and it cannot be left
     * out.
     */
    @GET("menus/{menu_id}")
    Single<MenuResponse> getMenuOptions(@Header("Accept-Language") String language,
                                        @Path("menu_id") int menuId,
                                        @Query("device_type") String deviceType,
                                        @Query("device_layout") String deviceLayout);

    /**
     * Both ids go into the path; unlike most CMS calls, this one also carries Authorization,
     * passed before the language header.
     */
    @GET("menus/{menu_id}/options/{option_id}")
    Single<MenuOptionResponse> getMenuOption(@Header("Authorization") String bearer,
                                             @Header("Accept-Language") String language,
                                             @Path("menu_id") int menuId,
                                             @Path("option_id") int menuOptionId,
                                             @Query("device_type") String deviceType,
                                             @Query("device_layout") String deviceLayout);

    /**
     * Takes platform rather than device_type and device_layout; previewRef fills the path, and
     * Retrofit rejects a null path value with an exception before any request is made.
     */
    @GET("static/{preview_ref}")
    Single<StaticResponse> getStatic(@Header("Accept-Language") String language,
                                     @Path("preview_ref") String previewRef,
                                     @Query("platform") String platform);

    /**
     * Shares MenuOptionResponse with getMenuOption but addresses the playlist by a reference in
     * the path and sends no device queries.
     */
    @GET("playlists/ref/{ssml_ref}")
    Single<MenuOptionResponse> getPlaylistRef(@Header("Authorization") String bearer,
                                              @Header("Accept-Language") String language,
                                              @Path("ssml_ref") String ssmlPlaylistRef);

    /**
     * page and limit are Strings, so passing null leaves them out of the query; the filter
     * argument is sent as genre_id.
     */
    @GET("playlists/{playlist_id}")
    Single<PlaylistResponse> getPlaylist(@Header("Accept-Language") String language,
                                         @Path("playlist_id") String playlistId,
                                         @Query("device_type") String deviceType,
                                         @Query("device_layout") String deviceLayout,
                                         @Query("genre_id") String filter,
                                         @Query("page") String page,
                                         @Query("limit") String limit);

    /**
     * The url argument replaces the path; a relative one resolves against the base URL.
     */
    @GET
    Single<PlaylistAssetsResponse> getPlaylistPage(@Header("Accept-Language") String language,
                                                   @Url String url);

    /**
     * Same form as getPlaylistPage: the full url is sent as given with only the language header,
     * so any device or paging queries must already be in it.
     */
    @GET
    Single<PlaylistAssetsResponse> getContentRelated(@Header("Accept-Language") String language,
                                                     @Url String url);

    /**
     * Five-argument search sending a single filter query; six String arguments select the other
     * overload instead.
     */
    @GET("search")
    Single<SearchResponse> search(@Header("Accept-Language") String language,
                                  @Query("device_type") String deviceType,
                                  @Query("device_layout") String deviceLayout,
                                  @Query("query") String query,
                                  @Query("filter") String filter);

    /**
     * Six Strings select this overload, which sends sort_by and filters (plural) instead of filter
     * on the same path.
     */
    @GET("search")
    Single<SearchResponse> search(@Header("Accept-Language") String language,
                                  @Query("device_type") String deviceType,
                                  @Query("device_layout") String deviceLayout,
                                  @Query("query") String query,
                                  @Query("sort_by") String sortBy,
                                  @Query("filters") String filters);

    /**
     * Replies with a PlaylistResponse rather than a SearchResponse; asset_types, ref and filters
     * are sent as given and each is left out when null.
     */
    @GET("search/all")
    Single<PlaylistResponse> searchListAll(@Header("Accept-Language") String language,
                                           @Query("device_type") String deviceType,
                                           @Query("device_layout") String deviceLayout,
                                           @Query("asset_types") String assetTypes,
                                           @Query("ref") String ref,
                                           @Query("filters") String searchFilters);

    /**
     * Seven-argument form that also sends season; with a null season, both getAssetDetails
     * overloads build the same request.
     */
    @GET("assets/{asset_id}")
    Single<AssetResponse> getAssetDetails(@Header("Accept-Language") String language,
                                          @Path("asset_id") String assetId,
                                          @Query("device_type") String deviceType,
                                          @Query("device_layout") String deviceLayout,
                                          @Query("season") String season,
                                          @Query("limit") String limit,
                                          @Query("ref") String ref);

    /**
     * Six-argument form without season; limit and ref drop out when null.
     */
    @GET("assets/{asset_id}")
    Single<AssetResponse> getAssetDetails(@Header("Accept-Language") String language,
                                          @Path("asset_id") String assetId,
                                          @Query("device_type") String deviceType,
                                          @Query("device_layout") String deviceLayout,
                                          @Query("limit") String limit,
                                          @Query("ref") String ref);

    /**
     * Every query here except the two layout strings is an int, so page, limit and layout_id are
     * always sent; seasonId goes into the path.
     */
    @GET("shows/{show_id}/seasons/{season_id}/episodes")
    Single<EpisodesResponse> getEpisodes(@Header("Accept-Language") String language,
                                         @Path("show_id") String showId,
                                         @Path("season_id") int seasonId,
                                         @Query("device_type") String deviceType,
                                         @Query("device_layout") String deviceLayout,
                                         @Query("page") int page,
                                         @Query("limit") int limit,
                                         @Query("layout_id") int layoutId);

    /**
     * Takes a full episodes url and sends it as given with the language header, so any paging must
     * already be in the url.
     */
    @GET
    Single<EpisodesResponse> getNextEpisodes(@Header("Accept-Language") String language,
                                             @Url String url);

    /**
     * Stream details for an asset, sent with Authorization; both ids are path values and must not
     * be null.
     */
    @GET("assets/{asset_id}/streams/{stream_id}")
    Single<VideoInfoResponse> getVideo(@Header("Authorization") String bearer,
                                       @Header("Accept-Language") String language,
                                       @Path("asset_id") String assetId,
                                       @Path("stream_id") String streamId,
                                       @Query("device_type") String deviceType,
                                       @Query("device_layout") String deviceLayout,
                                       @Query("ref") String ref);

    /**
     * Same arguments as getVideo, with download appended to the path, so a caller can switch
     * between them without changing the argument list.
     */
    @GET("assets/{asset_id}/streams/{stream_id}/download")
    Single<VideoInfoResponse> getDownloadVideo(@Header("Authorization") String bearer,
                                               @Header("Accept-Language") String language,
                                               @Path("asset_id") String assetId,
                                               @Path("stream_id") String streamId,
                                               @Query("device_type") String deviceType,
                                               @Query("device_layout") String deviceLayout,
                                               @Query("ref") String ref);

    /**
     * Like the seven-argument getAssetDetails but on the live-events path, with event_status as an
     * eighth value.
     */
    @GET("live-events/{asset_id}")
    Single<AssetResponse> getLiveEventsDetails(@Header("Accept-Language") String language,
                                               @Path("asset_id") String assetId,
                                               @Query("device_type") String deviceType,
                                               @Query("device_layout") String deviceLayout,
                                               @Query("season") String season,
                                               @Query("limit") String limit,
                                               @Query("ref") String ref,
                                               @Query("event_status") String eventStatus);

    /**
     * Status lookup keyed by the ref query and device type only; no device_layout is sent.
     */
    @GET("live-events/status")
    Single<LiveEventStatusResponse> getLiveEventStatus(@Header("Accept-Language") String language,
                                                       @Query("ref") String ref,
                                                       @Query("device_type") String deviceType);

    /**
     * timestamp is a long and always sent as datetimestamp; genre_id, page and limit are Strings
     * and left out when null.
     */
    @GET("epg")
    Single<EpgResponse> getEpg(@Header("Accept-Language") String language,
                               @Query("datetimestamp") long timestamp,
                               @Query("device_type") String deviceType,
                               @Query("device_layout") String deviceLayout,
                               @Query("genre_id") String filter,
                               @Query("page") String page,
                               @Query("limit") String limit);

    /**
     * A full guide url, sent as given with the language header.
     */
    @GET
    Single<EpgResponse> getEpgPage(@Header("Accept-Language") String language,
                                   @Url String url);

    /**
     * Same arguments and query names as getEpg, only on the epg/now path.
     */
    @GET("epg/now")
    Single<EpgResponse> getOnNow(@Header("Accept-Language") String language,
                                 @Query("datetimestamp") long timestamp,
                                 @Query("device_type") String deviceType,
                                 @Query("device_layout") String deviceLayout,
                                 @Query("genre_id") String filter,
                                 @Query("page") String page,
                                 @Query("limit") String limit);

    /**
     * page and limit are ints here, so both are always sent; unlike the String paging elsewhere,
     * they cannot drop out.
     */
    @GET("channels")
    Single<ChannelsResponse> getChannels(@Header("Accept-Language") String language,
                                         @Query("device_type") String deviceType,
                                         @Query("device_layout") String deviceLayout,
                                         @Query("page") int page,
                                         @Query("limit") int limit);

    /**
     * Ratings for a country; country is a String query and drops out when null.
     */
    @GET("age-ratings")
    Single<AgeRatingsResponse> getAgeRatings(@Header("Accept-Language") String language,
                                             @Query("country") String country,
                                             @Query("device_type") String deviceType);

    /**
     * watchlist_url is sent as an ordinary query value, so characters such as & inside it are
     * encoded rather than read as separators.
     */
    @GET("my-stuff/layout")
    Single<MyStuffLayoutResponse> getMyStuffLayout(@Header("Accept-Language") String language,
                                                   @Query("device_type") String deviceType,
                                                   @Query("device_layout") String deviceLayout,
                                                   @Query("platform") String platform,
                                                   @Query("watchlist_url") String watchlistUrl);

    @GET
    Single<PlaylistAssetsResponse> getMyStuffAssets(@Header("Authorization") String bearer,
                                                    @Header("Accept-Language") String language,
                                                    @Url String url);
}
