/*
 * Declares the account calls the app makes to the CRM, from registration and login through
 * profiles, favourites, ratings, bookmarks and entitlements to plans, purchases and the push
 * token. Replies come either as a Single that emits the parsed body or as a Completable that only
 * signals success or failure. Most account calls take Authorization and Account-Token headers, but
 * in varying order and beside other String arguments. The compiler cannot catch two swapped
 * tokens, so arguments must follow each method's own order. JsonObject arguments are sent as the
 * request body, and multipart calls send each non-null part under its name.
 */
package uk.brinerix.template.api;

import com.google.gson.JsonObject;

import io.reactivex.Completable;
import io.reactivex.Single;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.Url;

import uk.brinerix.template.models.dto.AccountAssetInfoResponse;
import uk.brinerix.template.models.dto.AccountEpisodesInfoResponse;
import uk.brinerix.template.models.dto.AccountInfoResponse;
import uk.brinerix.template.models.dto.AccountSessionsResponse;
import uk.brinerix.template.models.dto.AssetEntitlementResponse;
import uk.brinerix.template.models.dto.AssetListResponse;
import uk.brinerix.template.models.dto.AvailableSubscriptionsResponse;
import uk.brinerix.template.models.dto.AvatarsResponse;
import uk.brinerix.template.models.dto.BookmarkResponse;
import uk.brinerix.template.models.dto.DataEnvelope;
import uk.brinerix.template.models.dto.GetIsFavouriteResponse;
import uk.brinerix.template.models.dto.GetUserRatingResponse;
import uk.brinerix.template.models.dto.LoginSuccessResponse;
import uk.brinerix.template.models.dto.ProfileSubscriptionsResponse;
import uk.brinerix.template.models.dto.ProfilesResponse;
import uk.brinerix.template.models.dto.RefreshTokenResponse;
import uk.brinerix.template.models.dto.RegistrationResponse;
import uk.brinerix.template.models.dto.StripeCustomerIdResponse;
import uk.brinerix.template.models.dto.SuccessResponse;
import uk.brinerix.template.models.dto.SuccessResponseWithData;
import uk.brinerix.template.models.dto.TransactionHistoryResponse;
import uk.brinerix.template.models.dto.UserSubscriptionsResponse;
import uk.brinerix.template.models.dto.VideoInfoResponse;

/**
 * Retrofit interface of the CRM: accounts, sessions, profiles, favourites, ratings, bookmarks,
 * entitlements and subscriptions. A null String passed as a query or header argument is left out
 * of the request. "Authorization" carries "Bearer " and the auth token; "Account-Token" carries
 * the account (or profile) token that login returned.
 */
public interface CrmEndpointInterface {

    /**
     * The form goes in the JSON body and the device's uuid as a query; no Authorization header is
     * declared.
     */
    @POST("register")
    Single<RegistrationResponse> register(@Header("Accept-Language") String language,
                                          @Query("device_type") String deviceType,
                                          @Query("uuid") String uuid,
                                          @Body JsonObject body);

    /**
     * The url argument replaces the path; a relative one resolves against the base URL.
     */
    @POST
    Single<LoginSuccessResponse> loginEmail(@Url String url,
                                            @Header("Accept-Language") String language,
                                            @Query("device_type") String deviceType,
                                            @Query("uuid") String uuid,
                                            @Query("grant_type") String grantType,
                                            @Body JsonObject body);

    /**
     * Same query and body shape as loginEmail, but on a fixed login path and without grant_type.
     */
    @POST("login")
    Single<LoginSuccessResponse> simpleLogin(@Header("Accept-Language") String language,
                                             @Query("device_type") String deviceType,
                                             @Query("uuid") String uuid,
                                             @Body JsonObject body);

    /**
     * Same arguments as simpleLogin posted to login/social, so only the body contents tell the two
     * apart.
     */
    @POST("login/social")
    Single<LoginSuccessResponse> loginSocial(@Header("Accept-Language") String language,
                                             @Query("device_type") String deviceType,
                                             @Query("uuid") String uuid,
                                             @Body JsonObject body);

    /**
     * Takes no body, only language, device type and uuid; the reply has the same
     * LoginSuccessResponse type as the other logins.
     */
    @POST("login/anonymous")
    Single<LoginSuccessResponse> loginAnonymous(@Header("Accept-Language") String language,
                                                @Query("device_type") String deviceType,
                                                @Query("uuid") String uuid);

    /**
     * Completable: success means a 2xx status, and the reply body is not read.
     */
    @POST("logout")
    Completable logout(@Header("Authorization") String auth,
                       @Header("Account-Token") String profileToken,
                       @Query("device_type") String deviceType);

    /**
     * Sends the current auth and account tokens and no body; the reply is read as a
     * RefreshTokenResponse.
     */
    @POST("refresh-token")
    Single<RefreshTokenResponse> refreshToken(@Header("Authorization") String auth,
                                              @Header("Account-Token") String profileToken,
                                              @Query("device_type") String deviceType);

    /**
     * One-argument overload: the email travels in the query string, and the call only completes or
     * fails.
     */
    @POST("password/reset")
    Completable resetPassword(@Query("email") String email);

    /**
     * Two-argument overload on password/recover: the details go in the JSON body and the reply is
     * read as a DataEnvelope around a SuccessResponse.
     */
    @POST("password/recover")
    Single<DataEnvelope<SuccessResponse>> resetPassword(@Header("Accept-Language") String language,
                                                        @Body JsonObject body);

    /**
     * Reads the account with Authorization first and Account-Token second.
     */
    @GET("account")
    Single<AccountInfoResponse> getProfile(@Header("Authorization") String auth,
                                           @Header("Account-Token") String profileToken,
                                           @Query("device_type") String deviceType);

    /**
     * The order differs from getProfile, with Account-Token first and Authorization second; both
     * are Strings, so a swap still compiles.
     */
    @PUT("account")
    Single<AccountInfoResponse> setProfile(@Header("Account-Token") String accountToken,
                                           @Header("Authorization") String auth,
                                           @Query("device_type") String deviceType,
                                           @Header("Accept-Language") String language,
                                           @Body JsonObject body);

    /**
     * Order is Authorization, Accept-Language, Account-Token, as in the profile, favourite and
     * subscription calls below; the new language goes in the body.
     */
    @PUT("account/language")
    Completable updateUserLanguage(@Header("Authorization") String auth,
                                   @Header("Accept-Language") String language,
                                   @Header("Account-Token") String accountToken,
                                   @Query("device_type") String deviceType,
                                   @Body JsonObject body);

    /**
     * The password data travels in the JSON body, never in the query.
     */
    @PUT("account/password")
    Completable changePassword(@Header("Authorization") String auth,
                               @Header("Accept-Language") String language,
                               @Header("Account-Token") String accountToken,
                               @Query("device_type") String deviceType,
                               @Body JsonObject body);

    /**
     * Same header order as changePassword, on account/parental-pin, with the PIN data in the body.
     */
    @PUT("account/parental-pin")
    Completable changePin(@Header("Authorization") String auth,
                          @Header("Accept-Language") String language,
                          @Header("Account-Token") String accountToken,
                          @Query("device_type") String deviceType,
                          @Body JsonObject body);

    /**
     * A Completable check, so its outcome is read from the status alone: completion means a 2xx
     * reply.
     */
    @POST("account/parental-pin/check")
    Completable checkParentalPin(@Header("Authorization") String auth,
                                 @Header("Accept-Language") String language,
                                 @Header("Account-Token") String accountToken,
                                 @Query("device_type") String deviceType,
                                 @Body JsonObject body);

    /**
     * Takes no body; the account is named only by the token headers.
     */
    @POST("account/parental-pin/reset")
    Completable resetParentalPin(@Header("Authorization") String auth,
                                 @Header("Accept-Language") String language,
                                 @Header("Account-Token") String profileToken,
                                 @Query("device_type") String deviceType);

    /**
     * Unlike the other PIN calls, the PIN goes in the query string, and the int control id is
     * always sent.
     */
    @PUT("account/parental-control")
    Single<SuccessResponseWithData> changeParentalControl(@Header("Authorization") String auth,
                                                          @Header("Accept-Language") String language,
                                                          @Header("Account-Token") String profileToken,
                                                          @Query("device_type") String deviceType,
                                                          @Query("parental_control_id") int parentalControlId,
                                                          @Query("parental_pin") String parentalPin);

    /**
     * Lists the account's profiles; the delete, rename and image calls below name a profile by an
     * int profile_id query.
     */
    @GET("account/profiles")
    Single<ProfilesResponse> getAccountProfiles(@Header("Authorization") String auth,
                                                @Header("Accept-Language") String language,
                                                @Header("Account-Token") String accountToken,
                                                @Query("device_type") String deviceType);

    /**
     * DELETE that names the profile by query, not path; profileId is an int, so it is always sent.
     */
    @DELETE("account/profiles")
    Completable deleteAccountProfile(@Header("Authorization") String auth,
                                     @Header("Accept-Language") String language,
                                     @Header("Account-Token") String accountToken,
                                     @Query("device_type") String deviceType,
                                     @Query("profile_id") int profileId);

    /**
     * Six-argument overload with a name part and an image part; the image part must carry its own
     * form-data name and filename.
     */
    @Multipart
    @POST("account/profiles")
    Completable createAccountProfile(@Header("Authorization") String auth,
                                     @Header("Accept-Language") String language,
                                     @Header("Account-Token") String accountToken,
                                     @Query("device_type") String deviceType,
                                     @Part("name") RequestBody name,
                                     @Part MultipartBody.Part image);

    /**
     * Eight-argument overload that adds email and password parts before the image; a null part is
     * left out of the form.
     */
    @Multipart
    @POST("account/profiles")
    Completable createAccountProfile(@Header("Authorization") String auth,
                                     @Header("Accept-Language") String language,
                                     @Header("Account-Token") String accountToken,
                                     @Query("device_type") String deviceType,
                                     @Part("name") RequestBody name,
                                     @Part("email") RequestBody email,
                                     @Part("password") RequestBody password,
                                     @Part MultipartBody.Part image);

    /**
     * Seven-argument overload that sends an avatar name part instead of an uploaded image.
     */
    @Multipart
    @POST("account/profiles")
    Completable createAccountProfile(@Header("Authorization") String auth,
                                     @Header("Accept-Language") String language,
                                     @Header("Account-Token") String accountToken,
                                     @Query("device_type") String deviceType,
                                     @Part("name") RequestBody name,
                                     @Part("email") RequestBody email,
                                     @Part("avatar") RequestBody avatarName);

    /**
     * Multipart PUT: the profile is named by the profile_id query and the new values by the name
     * and email parts.
     */
    @Multipart
    @PUT("account/profiles")
    Completable renameAccountProfile(@Header("Authorization") String auth,
                                     @Header("Accept-Language") String language,
                                     @Header("Account-Token") String accountToken,
                                     @Query("device_type") String deviceType,
                                     @Query("profile_id") int profileId,
                                     @Part("name") RequestBody name,
                                     @Part("email") RequestBody email);

    /**
     * The two changeProfileImage overloads both take eight arguments and differ only in the type
     * of the last one, here an image part; a bare null there is ambiguous and does not compile.
     */
    @Multipart
    @POST("account/profiles/image")
    Completable changeProfileImage(@Header("Authorization") String auth,
                                   @Header("Accept-Language") String language,
                                   @Header("Account-Token") String accountToken,
                                   @Query("device_type") String deviceType,
                                   @Query("profile_id") int profileId,
                                   @Part("name") RequestBody name,
                                   @Part("email") RequestBody email,
                                   @Part MultipartBody.Part image);

    /**
     * Overload that sends an avatar name as the last part instead of an uploaded file.
     */
    @Multipart
    @POST("account/profiles/image")
    Completable changeProfileImage(@Header("Authorization") String auth,
                                   @Header("Accept-Language") String language,
                                   @Header("Account-Token") String accountToken,
                                   @Query("device_type") String deviceType,
                                   @Query("profile_id") int profileId,
                                   @Part("name") RequestBody name,
                                   @Part("email") RequestBody email,
                                   @Part("avatar") RequestBody avatarName);

    /**
     * Declares no headers; limit and page are ints and always sent.
     */
    @GET("avatars")
    Single<AvatarsResponse> getAvatars(@Query("limit") int limit,
                                       @Query("page") int page,
                                       @Query("device_type") String deviceType);

    /**
     * Sessions of the account, read with the usual three headers.
     */
    @GET("account/sessions")
    Single<AccountSessionsResponse> getLiveSessions(@Header("Authorization") String auth,
                                                    @Header("Accept-Language") String language,
                                                    @Header("Account-Token") String profileToken,
                                                    @Query("device_type") String deviceType);

    /**
     * layout_id is a long and always sent, while page, limit, asset_type and genre_id drop out
     * when null.
     */
    @GET("account/favorites")
    Single<AssetListResponse> getFavorites(@Header("Authorization") String auth,
                                           @Header("Accept-Language") String language,
                                           @Header("Account-Token") String profileToken,
                                           @Query("device_type") String deviceType,
                                           @Query("device_layout") String deviceLayout,
                                           @Query("asset_type") String assetType,
                                           @Query("genre_id") String genreId,
                                           @Query("layout_id") long layoutId,
                                           @Query("page") String page,
                                           @Query("limit") String limit);

    /**
     * assetId is an int here, while setFavorite and removeFavorite take a long; an int id passes
     * to those by widening.
     */
    @GET("account/favorites/{asset_id}")
    Single<GetIsFavouriteResponse> getIsFavorite(@Header("Authorization") String auth,
                                                 @Header("Accept-Language") String language,
                                                 @Header("Account-Token") String profileToken,
                                                 @Path("asset_id") int assetId,
                                                 @Query("device_type") String deviceType);

    /**
     * POST with no body: the asset is named by the path alone.
     */
    @POST("account/favorites/{asset_id}")
    Single<SuccessResponseWithData> setFavorite(@Header("Authorization") String auth,
                                                @Header("Accept-Language") String language,
                                                @Header("Account-Token") String profileToken,
                                                @Path("asset_id") long assetId,
                                                @Query("device_type") String deviceType);

    /**
     * Same arguments as setFavorite with DELETE, so adding and removing take identical values.
     */
    @DELETE("account/favorites/{asset_id}")
    Single<SuccessResponseWithData> removeFavorite(@Header("Authorization") String auth,
                                                   @Header("Accept-Language") String language,
                                                   @Header("Account-Token") String profileToken,
                                                   @Path("asset_id") long assetId,
                                                   @Query("device_type") String deviceType);

    /**
     * Reads the user's rating for an int asset id.
     */
    @GET("account/ratings/{asset_id}")
    Single<GetUserRatingResponse> getUserRating(@Header("Authorization") String auth,
                                                @Header("Accept-Language") String language,
                                                @Header("Account-Token") String profileToken,
                                                @Path("asset_id") int assetId,
                                                @Query("device_type") String deviceType);

    /**
     * The rating travels as an int query and is always sent.
     */
    @POST("account/ratings/{asset_id}")
    Single<SuccessResponseWithData> setUserRating(@Header("Authorization") String auth,
                                                  @Header("Accept-Language") String language,
                                                  @Header("Account-Token") String profileToken,
                                                  @Path("asset_id") int assetId,
                                                  @Query("device_type") String deviceType,
                                                  @Query("rating") int rating);

    /**
     * layout_id is a String here, unlike the long of getFavorites, so null leaves it out.
     */
    @GET("account/bookmarks")
    Single<AssetListResponse> getBookmarks(@Header("Authorization") String auth,
                                           @Header("Accept-Language") String language,
                                           @Header("Account-Token") String accountToken,
                                           @Query("device_type") String deviceType,
                                           @Query("device_layout") String deviceLayout,
                                           @Query("asset_type") String assetType,
                                           @Query("genre_id") String genreId,
                                           @Query("layout_id") String layoutId);

    /**
     * Reads one bookmark by int asset id.
     */
    @GET("account/bookmarks/{asset_id}")
    Single<BookmarkResponse> getBookmark(@Header("Authorization") String auth,
                                         @Header("Accept-Language") String language,
                                         @Header("Account-Token") String accountToken,
                                         @Path("asset_id") int assetId,
                                         @Query("device_type") String deviceType);

    /**
     * PUT with the bookmark data in the JSON body; assetId is a long, wider than the int of
     * getBookmark.
     */
    @PUT("account/bookmarks/{asset_id}")
    Completable setBookmark(@Header("Authorization") String auth,
                            @Header("Accept-Language") String language,
                            @Header("Account-Token") String accountToken,
                            @Path("asset_id") long assetId,
                            @Query("device_type") String deviceType,
                            @Body JsonObject body);

    /**
     * assetId is a String here, unlike the numeric ids of the favourite and bookmark calls.
     */
    @GET("account/entitlements/{asset_id}")
    Single<AssetEntitlementResponse> checkAssetEntitlements(@Header("Authorization") String auth,
                                                            @Header("Accept-Language") String language,
                                                            @Header("Account-Token") String accountToken,
                                                            @Path("asset_id") String assetId,
                                                            @Query("device_type") String deviceType);

    /**
     * Account data for one asset, by String id.
     */
    @GET("account/assets/{asset_id}")
    Single<AccountAssetInfoResponse> getAccountAssetInfo(@Header("Authorization") String auth,
                                                         @Header("Accept-Language") String language,
                                                         @Header("Account-Token") String accountToken,
                                                         @Path("asset_id") String assetId,
                                                         @Query("device_type") String deviceType);

    /**
     * Account data for the episodes of a season, by String season id.
     */
    @GET("account/seasons/{season_id}")
    Single<AccountEpisodesInfoResponse> getAccountEpisodesInfo(@Header("Authorization") String auth,
                                                               @Header("Accept-Language") String language,
                                                               @Header("Account-Token") String accountToken,
                                                               @Path("season_id") String seasonId,
                                                               @Query("device_type") String deviceType);

    /**
     * Stream details on the account path; only Authorization is sent, with no Account-Token.
     */
    @GET("account/assets/{asset_id}/streams/{stream_id}")
    Single<VideoInfoResponse> getStream(@Header("Authorization") String auth,
                                        @Header("Accept-Language") String language,
                                        @Path("asset_id") String assetId,
                                        @Path("stream_id") String streamId,
                                        @Query("device_type") String deviceType,
                                        @Query("device_layout") String deviceLayout);

    /**
     * Sends no Account-Token; the response's SubscriptionData entries are the type
     * SubscriptionPlansAdapter.setItems takes as available plans.
     */
    @GET("subscriptions")
    Single<AvailableSubscriptionsResponse> getAvailableSubscriptions(@Header("Authorization") String auth,
                                                                     @Header("Accept-Language") String language,
                                                                     @Query("device_type") String deviceType);

    /**
     * status is sent as a query and left out when null.
     */
    @GET("account/subscriptions")
    Single<UserSubscriptionsResponse> getUserSubscriptions(@Header("Authorization") String auth,
                                                           @Header("Accept-Language") String language,
                                                           @Header("Account-Token") String profileToken,
                                                           @Query("status") String status,
                                                           @Query("device_type") String deviceType);

    /**
     * Same path as getProfileSubscriptionsWithFilter; that call with a null type sends the same
     * request as this one.
     */
    @GET("account/profile-subscriptions")
    Single<ProfileSubscriptionsResponse> getProfileSubscriptions(@Header("Authorization") String auth,
                                                                 @Header("Accept-Language") String language,
                                                                 @Header("Account-Token") String profileToken,
                                                                 @Query("device_type") String deviceType);

    /**
     * Adds the type query to the call above.
     */
    @GET("account/profile-subscriptions")
    Single<ProfileSubscriptionsResponse> getProfileSubscriptionsWithFilter(@Header("Authorization") String auth,
                                                                           @Header("Accept-Language") String language,
                                                                           @Header("Account-Token") String profileToken,
                                                                           @Query("type") String type,
                                                                           @Query("device_type") String deviceType);

    /**
     * Gateway, product id and subscription token travel in the query; each is left out when null.
     */
    @POST("account/subscriptions/renew")
    Completable renewSubscription(@Header("Authorization") String auth,
                                  @Header("Accept-Language") String language,
                                  @Header("Account-Token") String accountToken,
                                  @Query("device_type") String deviceType,
                                  @Query("payment_gateway") String paymentGateway,
                                  @Query("product_id") String productId,
                                  @Query("subscription_token") String subscriptionToken);

    /**
     * DELETE that names the plan by the plan_id query, not the path.
     */
    @DELETE("account/subscriptions")
    Completable deleteSubscription(@Header("Authorization") String auth,
                                   @Header("Accept-Language") String language,
                                   @Header("Account-Token") String accountToken,
                                   @Query("device_type") String deviceType,
                                   @Query("plan_id") String planId);

    /**
     * Six String queries follow deviceType in a fixed order; a value in the wrong slot still
     * compiles, and null ones are left out.
     */
    @POST("account/purchases")
    Single<SuccessResponse> performPurchase(@Header("Authorization") String auth,
                                            @Header("Accept-Language") String language,
                                            @Header("Account-Token") String accountToken,
                                            @Query("device_type") String deviceType,
                                            @Query("product_id") String productId,
                                            @Query("purchase_type") String purchaseType,
                                            @Query("payment_gateway") String paymentGateway,
                                            @Query("store_product_id") String storeProductId,
                                            @Query("payment_method_token") String paymentMethodToken,
                                            @Query("store_product_token") String storeProductToken);

    /**
     * Reads the account's Stripe customer id, with no query beyond the device type.
     */
    @GET("account/stripe-customer")
    Single<StripeCustomerIdResponse> getStripeCustomerId(@Header("Authorization") String auth,
                                                         @Header("Accept-Language") String language,
                                                         @Header("Account-Token") String accountToken,
                                                         @Query("device_type") String deviceType);

    /**
     * Sends no device_type, unlike nearly every other call here; page and limit are Strings and
     * drop out when null.
     */
    @GET("account/transactions")
    Single<TransactionHistoryResponse> getTransactionsHistory(@Header("Authorization") String auth,
                                                              @Header("Accept-Language") String language,
                                                              @Header("Account-Token") String accountToken,
                                                              @Query("page") String page,
                                                              @Query("limit") String limit);

    /**
     * Sends the push token as a query with Authorization but no Account-Token.
     */
    @POST("account/firebase-token")
    Completable sendFirebaseToken(@Header("Authorization") String auth,
                                  @Header("Accept-Language") String language,
                                  @Query("device_type") String deviceType,
                                  @Query("firebase_token") String firebaseToken);
}
