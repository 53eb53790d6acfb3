/*
 * Declares the Retrofit endpoints for the programme guide, each returning an RxJava stream that
 * callers subscribe to. Paths resolve against the base URL of the Retrofit instance that builds
 * this interface, except in getEpgPage, where the @Url argument supplies the whole address. Every
 * call sends the caller's language in the Accept-Language header, and page and limit values travel
 * as strings. Responses map onto Result or a Schedule list, except the stream request, which stays
 * raw.
 */
package se.melravel.tvepg.interfaces;

import io.reactivex.Observable;
import io.reactivex.Single;

import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Response;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.Url;

import se.melravel.tvepg.model.Result;
import se.melravel.tvepg.model.Schedule;

public interface EPGApi {

    @GET("epg?")
    Observable<Result> getEPG(@Header("Accept-Language") String language,
                              @Query("datetimestamp") String datetimestamp,
                              @Query("device_type") String deviceType,
                              @Query("device_layout") String deviceLayout,
                              @Query("page") String page,
                              @Query("limit") String limit,
                              @Query("genre_id") String genreId);

    @GET("channels?")
    Observable<Result> getChannels(@Header("Accept-Language") String language,
                                   @Query("device_type") String deviceType,
                                   @Query("device_layout") String deviceLayout,
                                   @Query("page") String page,
                                   @Query("limit") String limit,
                                   @Query("genre_id") String genreId);

    /**
     * The channel id fills the path segment; the language is sent twice, as a header and as the
     * accept_language query.
     */
    @GET("channels/{channel_id}/scheduling?")
    Observable<List<Schedule>> getChannelsData(@Header("Accept-Language") String language,
                                               @Path("channel_id") Long channelId,
                                               @Query("datetimestamp") String datetimestamp,
                                               @Query("device_type") String deviceType,
                                               @Query("device_layout") String deviceLayout,
                                               @Query("accept_language") String acceptLanguage);

    /**
     * Adds a fixed header, Auth: true, to this request only; the raw Response keeps the status
     * code and headers and leaves the body unparsed for the caller.
     */
    @Headers("Auth: true")
    @GET("assets/{asset_id}/streams/{videoId}")
    Observable<Response<ResponseBody>> getStreamUrl(@Header("Accept-Language") String language,
                                                    @Path(value = "asset_id") String assetId,
                                                    @Path(value = "videoId") String videoId,
                                                    @Query("device_type") String deviceType,
                                                    @Query("device_layout") String deviceLayout);

    /**
     * The Single emits exactly one Result or an error, for whatever address the caller passes.
     */
    @GET
    Single<Result> getEpgPage(@Header("Accept-Language") String language,
                              @Url String url);

}
