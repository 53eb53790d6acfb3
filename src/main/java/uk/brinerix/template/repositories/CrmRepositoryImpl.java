/*
 * Implements CrmRepository by turning each call into one request on CrmEndpointInterface, which
 * every method gets from RetrofitUtils using the base URL from ApiUtils. No instance state is
 * shared between calls, so the methods can be called in any order. Methods that take an auth token
 * turn it into an Authorization value, and methods whose endpoint takes a JSON body build it
 * through JsonUtils from field names and values. Each returns the endpoint's Single or Completable
 * without wrapping it. Two calls add local side effects when their Single succeeds: getAccountInfo
 * fills BookmarksManager and the local UserRepository, and getFavourites rewrites the stored
 * user's favourites.
 */
package uk.brinerix.template.repositories;

import android.util.Pair;

import com.google.gson.JsonObject;

import io.reactivex.Completable;
import io.reactivex.Single;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import uk.brinerix.template.api.CrmEndpointInterface;
import uk.brinerix.template.api.utils.ApiUtils;
import uk.brinerix.template.api.utils.JsonUtils;
import uk.brinerix.template.api.utils.RetrofitUtils;
import uk.brinerix.template.managers.BookmarksManager;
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
import uk.brinerix.template.models.dto.VideoInfo;
import uk.brinerix.template.models.dto.VideoInfoResponse;
import uk.brinerix.template.mvp.base.BasePresenter;
import uk.brinerix.template.repositories.local.UserRepository;
import uk.brinerix.template.repositories.local.UserRepositoryImpl;
import uk.brinerix.template.utils.AppUtils;
import uk.brinerix.template.utils.ListUtils;

/**
 * The only fields are the two grant-type constants, and the endpoint proxy is never kept in a
 * field. Every method builds it again from RetrofitUtils and ApiUtils.getBaseUrl().
 */
public class CrmRepositoryImpl implements CrmRepository {
    /**
     * Grant type that loginWithFacebook always appends as the last body value, so its callers
     * never pass one.
     */
    private static final String GRANT_TYPE_FACEBOOK_LOGIN = "facebook_token";
    /**
     * Grant type that loginWithTwitter always appends after the token and secret.
     */
    private static final String GRANT_TYPE_TWITTER_LOGIN = "twitter_token";

    /**
     * Sends a JSON body whose names are email, password and name, listed in the same order as the
     * three values. Language, device type and uuid go as separate endpoint arguments, not in the
     * body.
     */
    @Override
    public Single<RegistrationResponse> registerWithName(String appLanguage, String deviceType, String uuid,
                                                         String email, String password, String name) {
        CrmEndpointInterface crmEndpointInterface = RetrofitUtils.getRetrofit(ApiUtils.getBaseUrl())
                .create(CrmEndpointInterface.class);
        String[] fields = new String[]{"email", "password", "name"};
        return crmEndpointInterface.register(
                appLanguage,
                deviceType,
                uuid,
                JsonUtils.convertFieldsToJson(fields, email, password, name));
    }

    /**
     * The number of values in params decides the body's field names: two values are read as email
     * and password, three as email, associatedID and password. A caller with an associated ID must
     * therefore put it second, between the email and the password.
     */
    @Override
    public Single<RegistrationResponse> register(String appLanguage, String deviceType, String uuid, String... params) {
        CrmEndpointInterface crmEndpointInterface = RetrofitUtils.getRetrofit(ApiUtils.getBaseUrl())
                .create(CrmEndpointInterface.class);
        String[] fields = new String[0];

        switch (params.length) {
            case 2:
                fields = new String[]{"email", "password"};

                break;
            case 3:
                fields = new String[]{"email", "associatedID", "password"};

                break;
            default:
                break;
        }

        return crmEndpointInterface.register(
                appLanguage,
                deviceType,
                uuid,
                JsonUtils.convertFieldsToJson(fields, params));
    }

    /**
     * The url and grant type go to loginEmail as their own arguments. The email is sent in the
     * body under the key "username", not "email", with the password next to it.
     */
    @Override
    public Single<LoginSuccessResponse> login(String url, String appLanguage, String deviceType, String uuid, String
            grantType, String email, String password) {
        CrmEndpointInterface crmEndpointInterface = RetrofitUtils.getRetrofit(ApiUtils.getBaseUrl())
                .create(CrmEndpointInterface.class);
        return crmEndpointInterface.loginEmail(
                url,
                appLanguage,
                deviceType,
                uuid,
                grantType,
                JsonUtils.convertFieldsToJson(new String[]{"username", "password"}, email, password));
    }

    /**
     * The body is built from explicit key/value pairs instead of a name array. The device type is
     * always "android". A null uuid is replaced by AppUtils.getDeviceId(), but an empty uuid is
     * sent as it is.
     */
    @Override
    public Single<LoginSuccessResponse> login(String appLanguage, String uuid, String username, String password) {
        JsonObject json = JsonUtils.convertPairsJsonValueToJson(
                new Pair<>("username", username),
                new Pair<>("password", password));
        CrmEndpointInterface crmEndpointInterface = RetrofitUtils.getRetrofit(ApiUtils.getBaseUrl())
                .create(CrmEndpointInterface.class);

        return crmEndpointInterface.simpleLogin(appLanguage, "android", (uuid == null ? AppUtils.getDeviceId() :
                uuid), json);
    }

    /**
     * The caller supplies the grant type here, while the device type and id are not parameters:
     * "android" and AppUtils.getDeviceId() are always used. The Facebook and Twitter variants
     * below do the opposite.
     */
    @Override
    public Single<LoginSuccessResponse> socialLogin(String appLanguage, String token, String grantType) {
        CrmEndpointInterface crmEndpointInterface = RetrofitUtils.getRetrofit(ApiUtils.getBaseUrl())
                .create(CrmEndpointInterface.class);
        String[] fields = new String[]{"social_token", "grant_type"};

        return crmEndpointInterface.loginSocial(
                appLanguage,
                "android",
                AppUtils.getDeviceId(),
                JsonUtils.convertFieldsToJson(fields, token, grantType));
    }

    /**
     * Uses the same loginSocial endpoint as socialLogin but takes the caller's device type and
     * uuid. The Facebook grant constant is appended as the second body value after the token.
     */
    @Override
    public Single<LoginSuccessResponse> loginWithFacebook(String appLanguage, String deviceType, String uuid,
                                                          String facebookToken) {
        CrmEndpointInterface crmEndpointInterface = RetrofitUtils.getRetrofit(ApiUtils.getBaseUrl())
                .create(CrmEndpointInterface.class);
        String[] fields = new String[]{"social_token", "grant_type"};

        return crmEndpointInterface.loginSocial(
                appLanguage,
                deviceType,
                uuid,
                JsonUtils.convertFieldsToJson(fields, facebookToken, GRANT_TYPE_FACEBOOK_LOGIN));
    }

    /**
     * Twitter login needs the token secret as well, so the body has three names: social_token,
     * token_secret and grant_type. The Twitter grant constant is the last value.
     */
    @Override
    public Single<LoginSuccessResponse> loginWithTwitter(String appLanguage, String deviceType, String uuid,
                                                         String twitterToken, String twitterSecret) {
        CrmEndpointInterface crmEndpointInterface = RetrofitUtils.getRetrofit(ApiUtils.getBaseUrl())
                .create(CrmEndpointInterface.class);
        String[] fields = new String[]{"social_token", "token_secret", "grant_type"};

        return crmEndpointInterface.loginSocial(
                appLanguage,
                deviceType,
                uuid,
                JsonUtils.convertFieldsToJson(fields, twitterToken, twitterSecret, GRANT_TYPE_TWITTER_LOGIN));
    }

    /**
     * Fetches the account for the profile token and, when the request succeeds, writes the result
     * into local stores before the subscriber receives it.
     */
    @Override
    public Single<AccountInfoResponse> getAccountInfo(String authToken, String profileToken, String deviceType) {
        CrmEndpointInterface crmEndpointInterface = RetrofitUtils.getRetrofit(ApiUtils.getBaseUrl()).create(CrmEndpointInterface.class);
        // A null or empty auth token sends a null Authorization value; any other token gets
        // "Bearer " in front. Example: "abc" is sent as "Bearer abc", while "" or null sends null.
        // Most methods below repeat this rule inline.
        return crmEndpointInterface
                .getProfile((authToken == null || authToken.isEmpty()) ? null : "Bearer " + authToken,
                        profileToken, deviceType)
                .doOnSuccess(accountInfoResponse -> {
                    // doOnSuccess runs this block before the value reaches the subscriber. If any
                    // step here throws, RxJava turns the success into an error for the subscriber.
                    // A response with null data skips all caching.
                    if (accountInfoResponse != null) {
                        AccountInfoResponse.AccountData data = accountInfoResponse.getData();
                        if (data != null) {
                            // The raw ArrayList cast passes the bookmarks list to the in-memory
                            // BookmarksManager, so the list returned by getBookmarks has to be an
                            // ArrayList at runtime for this step to pass.
                            BookmarksManager.INSTANCE.setBookmarks((ArrayList) data.getBookmarks());
                            // A new UserRepositoryImpl is made for each success. The stored user
                            // info is replaced by this response's account data.
                            UserRepository userRepository = new UserRepositoryImpl();
                            userRepository.setUserInfo(data);
                            // The bookmarks go through processBookMark on the shared BasePresenter
                            // instance before they are written locally, so this step needs that
                            // instance to be available when the response arrives.
                            userRepository.insertBookmarks(BasePresenter.getInstance().processBookMark(data.getBookmarks()));
                        }
                    }
                });
    }

    /**
     * Sends a JSON body built by the caller, unchanged, with the device type always "android".
     * setAccountInfo, below, builds its body from values instead but calls the same endpoint.
     */
    public Single<AccountInfoResponse> setProfile(String accountToken,
                                                  String authToken, String appLanguage
            , String profileToken,
                                                  JsonObject setProfileBody) {
        CrmEndpointInterface crmEndpointInterface = RetrofitUtils.getRetrofit(ApiUtils.getBaseUrl())
                .create(CrmEndpointInterface.class);
        // A non-empty profile token is used instead of the account token.
        if (profileToken != null && profileToken.length() > 0) {
            accountToken = profileToken;
        }

        return crmEndpointInterface.setProfile(
                accountToken,
                (authToken == null || authToken.isEmpty()) ? null : "Bearer " + authToken,
                "android", appLanguage,
                setProfileBody);
    }

    /**
     * Updates account fields through the setProfile endpoint. The JSON field names are chosen from
     * the number of values in params, and a non-empty profile token replaces the account token, as
     * in setProfile.
     */
    @Override
    public Single<AccountInfoResponse> setAccountInfo(String accountToken,
                                                      String authToken, String deviceType, String appLanguage,
                                                      String profileToken,
                                                      String... params
    ) {
        CrmEndpointInterface crmEndpointInterface = RetrofitUtils.getRetrofit(ApiUtils.getBaseUrl())
                .create(CrmEndpointInterface.class);
        String[] fields = new String[0];

        // Counts of 7, 6, 5, 3 and 2 each have a fixed name list, and params must follow that
        // order exactly. Example: five values are read as name, email, first_name, last_name and
        // mobile_number, so a password cannot be sent with five values. Counts of 0, 1, 4 or more
        // than 7 leave the name array empty.
        switch (params.length) {
            case 7: // name, email, password, first_name, last_name, promotions, mobile_number
                fields = new String[]{"name", "email", "password", "first_name", "last_name", "promotions",
                        "mobile_number"};
                break;
            case 6: // name, email, password, first_name, last_name, promotions
                fields = new String[]{"name", "email", "password", "first_name", "last_name", "promotions"};
                break;
            case 5: // name, email, first_name, last_name, mobile_number
                fields = new String[]{"name", "email", "first_name", "last_name", "mobile_number"};
                break;
            // Cases 3 and 2 use the same name lists as register, so those two call shapes read the
            // same way in both methods.
            case 3:
                fields = new String[]{"email", "associatedID", "password"};
                break;
            case 2:
                fields = new String[]{"email", "password"};
                break;
            default:
                break;
        }

        // A non-empty profile token is used instead of the account token.
        if (profileToken != null && profileToken.length() > 0) {
            accountToken = profileToken;
        }

        return crmEndpointInterface.setProfile(
                accountToken,
                (authToken == null || authToken.isEmpty()) ? null : "Bearer " + authToken,
                deviceType, appLanguage,
                JsonUtils.convertFieldsToJson(fields, params));
    }

    /**
     * Fetches a page of favourite assets and, on success, rebuilds the locally stored favourites
     * from it. The device type is always "android" and the layout comes from
     * ApiUtils.deviceLayout, not from a parameter.
     */
    @Override
    public Single<AssetListResponse> getFavourites(String authToken, String appLanguage, String profileToken,
                                                   String assetType, String genreId, long layoutId,
                                                   String page, String limit) {
        CrmEndpointInterface crmEndpointInterface = RetrofitUtils.getRetrofit(ApiUtils.getBaseUrl())
                .create(CrmEndpointInterface.class);
        return crmEndpointInterface.getFavorites((authToken == null || authToken.isEmpty()) ? null : "Bearer " + authToken,
                appLanguage, profileToken, "android", ApiUtils.deviceLayout, assetType, genreId, layoutId, page, limit)
                .doOnSuccess(assetListResponse -> {
                    // Each returned asset becomes a Favourites entry. Its video id is the asset's
                    // id, and its asset id is the id of the asset's first stream, parsed as an
                    // integer.
                    List<AccountInfoResponse.Favourites> userFavourites = ListUtils.map(
                            assetListResponse.getData(), response -> {
                                AccountInfoResponse.Favourites favouriteResponse = new AccountInfoResponse.Favourites();
                                favouriteResponse.setVideoId(response.getId());
                                // Any exception while reading the first stream id stores -1. This
                                // covers a null or empty stream list and an id that is not a
                                // number. Example: "42" gives 42, "4a" gives -1, and an empty
                                // stream list gives -1.
                                try {
                                    favouriteResponse.setAssetId(Integer.valueOf(response.getStreams().get(0).getId()));
                                } catch (Exception e) {
                                    favouriteResponse.setAssetId(-1);
                                }

                                return favouriteResponse;
                            });
                    // The stored user info is read, its favourites are replaced by this response's
                    // entries, and it is written back. After a paged call, only that page's
                    // favourites remain stored. If getUserInfo returns null, the setter throws and
                    // the subscriber receives an error.
                    UserRepositoryImpl userRepository = new UserRepositoryImpl();
                    AccountInfoResponse.AccountData userInfo = userRepository.getUserInfo();
                    userInfo.setFavourites(userFavourites);
                    userRepository.setUserInfo(userInfo);
                });
    }

    /**
     * Takes the asset id as an int, while setFavourite and removeFavourite take a long. The id is
     * passed after the profile token and before the device type.
     */
    @Override
    public Single<GetIsFavouriteResponse> getIsFavourite(String authToken, String appLanguage, String profileToken,
                                                         String deviceType, int assetId) {
        CrmEndpointInterface crmEndpointInterface = RetrofitUtils.getRetrofit(ApiUtils.getBaseUrl())
                .create(CrmEndpointInterface.class);

        return crmEndpointInterface.getIsFavorite((authToken == null || authToken.isEmpty()) ? null : "Bearer " +
                        authToken, appLanguage,
                profileToken, assetId, deviceType);
    }

    /**
     * Marks the asset as a favourite on the server only. The local favourites list changes only
     * when getFavourites runs again.
     */
    @Override
    public Single<SuccessResponseWithData> setFavourite(String authToken, String appLanguage, String profileToken,
                                                        String deviceType, long assetId
    ) {
        CrmEndpointInterface crmEndpointInterface = RetrofitUtils.getRetrofit(ApiUtils.getBaseUrl())
                .create(CrmEndpointInterface.class);

        return crmEndpointInterface.setFavorite((authToken == null || authToken.isEmpty()) ? null : "Bearer " +
                        authToken, appLanguage,
                profileToken, assetId, deviceType);
    }

    /**
     * Like setFavourite, this leaves the stored favourites untouched, so they still list the asset
     * until getFavourites is called again.
     */
    @Override
    public Single<SuccessResponseWithData> removeFavourite(String authToken, String appLanguage, String profileToken,
                                                           String deviceType, long assetId
    ) {
        CrmEndpointInterface crmEndpointInterface = RetrofitUtils.getRetrofit(ApiUtils.getBaseUrl())
                .create(CrmEndpointInterface.class);

        return crmEndpointInterface.removeFavorite((authToken == null || authToken.isEmpty()) ? null : "Bearer " +
                        authToken, appLanguage,
                profileToken, assetId, deviceType);
    }

    /**
     * Reads the profile's rating for one asset. The asset id is passed as an int after the profile
     * token.
     */
    @Override
    public Single<GetUserRatingResponse> getUserRating(String authToken, String appLanguage, String profileToken,
                                                       String deviceType, int assetId
    ) {
        CrmEndpointInterface crmEndpointInterface = RetrofitUtils.getRetrofit(ApiUtils.getBaseUrl())
                .create(CrmEndpointInterface.class);

        return crmEndpointInterface.getUserRating((authToken == null || authToken.isEmpty()) ? null : "Bearer " +
                        authToken, appLanguage,
                profileToken, assetId, deviceType);
    }

    /**
     * The rating goes to the endpoint as a plain int after the device type, not in a JSON body,
     * and no range check is made here.
     */
    @Override
    public Single<SuccessResponseWithData> setUserRating(String authToken, String appLanguage, String profileToken,
                                                         String deviceType, int assetId, int rating
    ) {
        CrmEndpointInterface crmEndpointInterface = RetrofitUtils.getRetrofit(ApiUtils.getBaseUrl())
                .create(CrmEndpointInterface.class);

        return crmEndpointInterface.setUserRating((authToken == null || authToken.isEmpty()) ? null : "Bearer " +
                        authToken, appLanguage,
                profileToken, assetId, deviceType, rating);
    }

    /**
     * Returns a Completable with no value. Nothing in this class clears local user data or
     * bookmarks after logout.
     */
    @Override
    public Completable logout(String authToken, String profileToken, String deviceType) {
        CrmEndpointInterface crmEndpointInterface = RetrofitUtils.getRetrofit(ApiUtils.getBaseUrl())
                .create(CrmEndpointInterface.class);
        return crmEndpointInterface.logout((authToken == null || authToken.isEmpty()) ? null : "Bearer " +
                        authToken, profileToken,
                deviceType);
    }

    /**
     * Sends the current token and returns the endpoint's response. Nothing here stores a returned
     * token, so the caller has to save it.
     */
    @Override
    public Single<RefreshTokenResponse> refreshToken(String authToken, String profileToken, String deviceType) {
        CrmEndpointInterface crmEndpointInterface = RetrofitUtils.getRetrofit(ApiUtils.getBaseUrl())
                .create(CrmEndpointInterface.class);

        return crmEndpointInterface.refreshToken((authToken == null || authToken.isEmpty()) ? null : "Bearer " +
                        authToken, profileToken,
                deviceType);
    }

    /**
     * Reads the live sessions for the profile token through getLiveSessions. No result is cached.
     */
    @Override
    public Single<AccountSessionsResponse> getDevices(String authToken, String appLanguage, String profileToken,
                                                      String deviceType) {
        CrmEndpointInterface crmEndpointInterface = RetrofitUtils.getRetrofit(ApiUtils.getBaseUrl())
                .create(CrmEndpointInterface.class);

        return crmEndpointInterface.getLiveSessions((authToken == null || authToken.isEmpty()) ? null : "Bearer " +
                        authToken, appLanguage,
                profileToken,
                deviceType);
    }

    /**
     * Asks the endpoint to reset the parental PIN for the profile token. No body is sent, and the
     * Completable carries no value.
     */
    @Override
    public Completable recoverParentalPin(String authToken, String appLanguage, String profileToken,
                                          String deviceType) {
        CrmEndpointInterface crmEndpointInterface = RetrofitUtils.getRetrofit(ApiUtils.getBaseUrl())
                .create(CrmEndpointInterface.class);

        return crmEndpointInterface.resetParentalPin((authToken == null || authToken.isEmpty()) ? null : "Bearer " +
                        authToken, appLanguage,
                profileToken, deviceType);
    }

    /**
     * Needs no auth token, language or device type. Only the email is passed.
     */
    @Override
    public Completable recoverPassword(String email) {
        CrmEndpointInterface crmEndpointInterface = RetrofitUtils.getRetrofit(ApiUtils.getBaseUrl())
                .create(CrmEndpointInterface.class);
        return crmEndpointInterface.resetPassword(email);
    }

    /**
     * Overload that takes a JSON body built by the caller plus the language. Unlike the email-only
     * version, it returns a wrapped response the caller can read.
     */
    @Override
    public Single<DataEnvelope<SuccessResponse>> recoverPassword(String appLanguage, JsonObject jsonObject) {
        CrmEndpointInterface crmEndpointInterface = RetrofitUtils.getRetrofit(ApiUtils.getBaseUrl())
                .create(CrmEndpointInterface.class);
        return crmEndpointInterface.resetPassword(appLanguage, jsonObject);
    }

    /**
     * Lists profiles using the account token; no profile token is involved.
     */
    @Override
    public Single<ProfilesResponse> getProfiles(String authToken, String appLanguage, String accountToken, String
                                                        deviceType) {
        CrmEndpointInterface crmEndpointInterface = RetrofitUtils.getRetrofit(ApiUtils.getBaseUrl())
                .create(CrmEndpointInterface.class);

        return crmEndpointInterface.getAccountProfiles((authToken == null || authToken.isEmpty()) ? null : "Bearer " +
                        authToken, appLanguage,
                accountToken, deviceType);
    }

    /**
     * The profile to delete is given by its numeric id, sent after the device type together with
     * the account token.
     */
    @Override
    public Completable deleteProfile(String authToken, String appLanguage, String accountToken,
                                     String deviceType, int profileId) {
        CrmEndpointInterface crmEndpointInterface = RetrofitUtils.getRetrofit(ApiUtils.getBaseUrl())
                .create(CrmEndpointInterface.class);
        return crmEndpointInterface
                .deleteAccountProfile((authToken == null || authToken.isEmpty()) ? null : "Bearer " + authToken,
                        appLanguage, accountToken,
                        deviceType,
                        profileId);
    }

    /**
     * Creates a profile from multipart parts, choosing one of two createAccountProfile overloads
     * according to which parts are present.
     */
    @Override
    public Completable createProfileWithUploadedImage(String authToken, String appLanguage,
                                                      String accountToken, String deviceType,
                                                      RequestBody name, RequestBody email, RequestBody password, MultipartBody.Part image) {
        CrmEndpointInterface crmEndpointInterface = RetrofitUtils.getRetrofit(ApiUtils.getBaseUrl())
                .create(CrmEndpointInterface.class);
        // The Authorization value is computed once because both branches need it. If only one of
        // email and password is null, the longer overload is still used and receives that null
        // part.
        String auth = (authToken == null || authToken.isEmpty()) ? null : "Bearer " + authToken;

        // Without email and password, only the name and image are sent.
        if (password == null && email == null)
            return crmEndpointInterface.createAccountProfile(auth, appLanguage, accountToken,
                    deviceType, name, image);
        else
            return crmEndpointInterface.createAccountProfile(auth, appLanguage, accountToken,
                    deviceType, name, email, password, image);
    }

    /**
     * Creates a profile that refers to an avatar by a text part instead of uploading an image. No
     * password part is sent in this variant.
     */
    @Override
    public Completable createProfileWithAvatar(String authToken, String appLanguage, String accountToken,
                                               String deviceType, RequestBody name,
                                               RequestBody email, RequestBody avatarName) {
        CrmEndpointInterface crmEndpointInterface = RetrofitUtils.getRetrofit(ApiUtils.getBaseUrl())
                .create(CrmEndpointInterface.class);

        return crmEndpointInterface.createAccountProfile((authToken == null || authToken.isEmpty()) ? null : "Bearer " +
                        authToken, appLanguage, accountToken,
                deviceType, name, email, avatarName);
    }

    /**
     * Needs no auth token, language or account token. Only the device type changes between calls;
     * the two numbers before it are fixed.
     */
    @Override
    public Single<AvatarsResponse> getAvatars(String deviceType) {
        CrmEndpointInterface crmEndpointInterface = RetrofitUtils.getRetrofit(ApiUtils.getBaseUrl())
                .create(CrmEndpointInterface.class);

        return crmEndpointInterface.getAvatars(1000, 1, deviceType);
    }

    /**
     * Sends the new name and the email as request-body parts for the given profile id under the
     * account token.
     */
    @Override
    public Completable renameProfile(String authToken, String appLanguage, String accountToken, String deviceType, int profileId, RequestBody name, RequestBody email) {
        CrmEndpointInterface crmEndpointInterface = RetrofitUtils.getRetrofit(ApiUtils.getBaseUrl())
                .create(CrmEndpointInterface.class);

        return crmEndpointInterface.renameAccountProfile((authToken == null || authToken.isEmpty()) ? null : "Bearer " +
                        authToken, appLanguage, accountToken,
                deviceType,
                profileId, name, email);
    }

    /**
     * Overload that uploads a new image as a multipart part, sent together with the name and email
     * parts for the profile id.
     */
    @Override
    public Completable updateProfileImage(String authToken, String appLanguage,
                                          String accountToken, String deviceType, int profileId,
                                          RequestBody name, RequestBody email, MultipartBody.Part image) {
        CrmEndpointInterface crmEndpointInterface = RetrofitUtils.getRetrofit(ApiUtils.getBaseUrl())
                .create(CrmEndpointInterface.class);

        return crmEndpointInterface.changeProfileImage((authToken == null || authToken.isEmpty()) ? null : "Bearer " +
                        authToken, appLanguage, accountToken,
                deviceType, profileId, name, email, image);
    }

    /**
     * Same parameters as the overload above, except that a text avatar name replaces the image
     * part, and Java picks between them by that argument's type. A literal null as the last
     * argument matches both overloads and does not compile.
     */
    @Override
    public Completable updateProfileImage(String authToken, String appLanguage, String accountToken, String deviceType, int profileId, RequestBody name, RequestBody email, RequestBody avatarName) {
        CrmEndpointInterface crmEndpointInterface = RetrofitUtils.getRetrofit(ApiUtils.getBaseUrl())
                .create(CrmEndpointInterface.class);

        return crmEndpointInterface.changeProfileImage((authToken == null || authToken.isEmpty()) ? null : "Bearer " +
                        authToken, appLanguage, accountToken,
                deviceType,
                profileId, name, email, avatarName);
    }

    /**
     * appLanguage is the language of the request itself, while updateTo is the new value sent in
     * the body under the key "language".
     */
    @Override
    public Completable updateUserLanguage(String authToken, String appLanguage, String accountToken, String deviceType, String updateTo) {
        CrmEndpointInterface crmEndpointInterface = RetrofitUtils.getRetrofit(ApiUtils.getBaseUrl())
                .create(CrmEndpointInterface.class);
        String[] fields = new String[]{"language"};

        return crmEndpointInterface.updateUserLanguage((authToken == null || authToken.isEmpty()) ? null : "Bearer " +
                        authToken, appLanguage, accountToken, deviceType,
                JsonUtils.convertFieldsToJson(fields, updateTo));
    }

    /**
     * The old password goes under "oldpassword" and the new one under "password". The names and
     * the values are listed in the same order, so swapping the two arguments swaps them in the
     * body.
     */
    @Override
    public Completable changePassword(String authToken, String appLanguage,
                                      String accountToken, String deviceType, String oldPassword, String newPassword) {
        CrmEndpointInterface crmEndpointInterface = RetrofitUtils.getRetrofit(ApiUtils.getBaseUrl())
                .create(CrmEndpointInterface.class);
        String[] fields = new String[]{"oldpassword", "password"};
        return crmEndpointInterface.changePassword((authToken == null || authToken.isEmpty()) ? null : "Bearer " +
                        authToken, appLanguage, accountToken, deviceType,
                JsonUtils.convertFieldsToJson(fields, oldPassword, newPassword));
    }

    /**
     * Same shape as changePassword: the old PIN goes under "oldparentalpin" and the new one under
     * "parentalpin", in that order.
     */
    @Override
    public Completable changePin(String authToken, String appLanguage, String accountToken, String deviceType, String oldPin, String pin) {
        CrmEndpointInterface crmEndpointInterface = RetrofitUtils.getRetrofit(ApiUtils.getBaseUrl())
                .create(CrmEndpointInterface.class);
        String[] fields = new String[]{"oldparentalpin", "parentalpin"};
        return crmEndpointInterface.changePin((authToken == null || authToken.isEmpty()) ? null : "Bearer " +
                        authToken, appLanguage, accountToken, deviceType,
                JsonUtils.convertFieldsToJson(fields, oldPin, pin));
    }

    /**
     * Unlike getFavourites, the device layout is a parameter, the layout id is a String, and
     * nothing is cached on success.
     */
    @Override
    public Single<AssetListResponse> getBookmarkList(String authToken, String appLanguage,
                                                     String accountToken, String deviceType, String deviceLayout,
                                                     String assetType, String genreId, String layoutId) {
        CrmEndpointInterface crmEndpointInterface = RetrofitUtils.getRetrofit(ApiUtils.getBaseUrl())
                .create(CrmEndpointInterface.class);

        return crmEndpointInterface.getBookmarks((authToken == null || authToken.isEmpty()) ? null : "Bearer " +
                        authToken, appLanguage, accountToken, deviceType,
                deviceLayout, assetType, genreId, layoutId);
    }

    /**
     * Reads the bookmark for one asset, with the asset id as an int, while bookmark takes a long.
     */
    @Override
    public Single<BookmarkResponse> getBookmark(String authToken, String appLanguage,
                                                String accountToken, int assetId, String deviceType) {
        CrmEndpointInterface crmEndpointInterface = RetrofitUtils.getRetrofit(ApiUtils.getBaseUrl())
                .create(CrmEndpointInterface.class);

        return crmEndpointInterface.getBookmark((authToken == null || authToken.isEmpty()) ? null : "Bearer " +
                        authToken, appLanguage, accountToken, assetId, deviceType);
    }

    /**
     * Sends the time value as a long in a JSON body under the key "bookmark". BookmarksManager and
     * the local bookmark store are not updated here.
     */
    @Override
    public Completable bookmark(String authToken, String appLanguage, String accountToken,
                                String deviceType, long assetId, long time) {
        CrmEndpointInterface crmEndpointInterface = RetrofitUtils.getRetrofit(ApiUtils.getBaseUrl())
                .create(CrmEndpointInterface.class);
        String[] fields = new String[]{"bookmark"};

        return crmEndpointInterface.setBookmark((authToken == null || authToken.isEmpty()) ? null : "Bearer " +
                        authToken, appLanguage, accountToken,
                assetId, deviceType, JsonUtils.convertFieldsToJson(fields, time));
    }

    /**
     * The PIN is sent in a JSON body under "parentalpin". The Completable carries no value, so the
     * caller learns the result only from completion or error.
     */
    @Override
    public Completable checkParentalPin(String authToken, String appLanguage, String accountToken,
                                        String deviceType, String pin) {
        CrmEndpointInterface crmEndpointInterface = RetrofitUtils.getRetrofit(ApiUtils.getBaseUrl())
                .create(CrmEndpointInterface.class);
        String[] fields = new String[]{"parentalpin"};

        return crmEndpointInterface.checkParentalPin((authToken == null || authToken.isEmpty()) ? null : "Bearer " +
                        authToken, appLanguage, accountToken, deviceType,
                JsonUtils.convertFieldsToJson(fields, pin));
    }

    /**
     * Unlike checkParentalPin, the control id and the PIN go to the endpoint as separate
     * arguments, not in a JSON body, and the call returns a response with data.
     */
    @Override
    public Single<SuccessResponseWithData> changeParentalControl(String authToken, String appLanguage, String profileToken,
                                                                 String deviceType, int parentalControlId, String parentalPin) {
        CrmEndpointInterface crmEndpointInterface = RetrofitUtils.getRetrofit(ApiUtils.getBaseUrl())
                .create(CrmEndpointInterface.class);

        return crmEndpointInterface.changeParentalControl((authToken == null || authToken.isEmpty()) ? null : "Bearer " +
                        authToken, appLanguage, profileToken,
                deviceType, parentalControlId, parentalPin);
    }

    /**
     * Passes the six purchase values as separate arguments in the same order as the parameters,
     * from productId to storeProductToken. No body is built and nothing is cached.
     */
    @Override
    public Single<SuccessResponse> performPurchase(String authToken, String appLanguage, String accountToken,
                                                   String deviceType, String productId, String purchaseType,
                                                   String paymentGateway, String storeProductId,
                                                   String paymentMethodToken, String storeProductToken) {
        CrmEndpointInterface crmEndpointInterface = RetrofitUtils.getRetrofit(ApiUtils.getBaseUrl())
                .create(CrmEndpointInterface.class);

        return crmEndpointInterface.performPurchase((authToken == null || authToken.isEmpty()) ? null : "Bearer " +
                        authToken, appLanguage, accountToken, deviceType,
                productId, purchaseType, paymentGateway, storeProductId, paymentMethodToken, storeProductToken);
    }

    /**
     * Reads the Stripe customer id for the account token. The result is returned as it is, with no
     * local storage.
     */
    @Override
    public Single<StripeCustomerIdResponse> getStripeCustomerId(String authToken, String appLanguage,
                                                                String accountToken, String deviceType) {
        CrmEndpointInterface crmEndpointInterface = RetrofitUtils.getRetrofit(ApiUtils.getBaseUrl())
                .create(CrmEndpointInterface.class);

        return crmEndpointInterface.getStripeCustomerId((authToken == null || authToken.isEmpty()) ? null : "Bearer " +
                        authToken, appLanguage, accountToken,
                deviceType);
    }

    /**
     * Takes no account or profile token, only the auth header, the language and the device type.
     */
    @Override
    public Single<AvailableSubscriptionsResponse> getAvailableSubscriptions(String authToken,
                                                                            String appLanguage,
                                                                            String deviceType) {
        CrmEndpointInterface crmEndpointInterface = RetrofitUtils.getRetrofit(ApiUtils.getBaseUrl())
                .create(CrmEndpointInterface.class);

        return crmEndpointInterface.getAvailableSubscriptions((authToken == null || authToken.isEmpty()) ? null : "Bearer "
                + authToken, appLanguage, deviceType);
    }

    /**
     * The signature takes deviceType before profileToken, but the endpoint gets the profile token
     * first. The literal "active" is always passed between them, so callers cannot choose that
     * value here.
     */
    @Override
    public Single<UserSubscriptionsResponse> getUserSubscriptions(String authToken, String appLanguage,
                                                                  String deviceType, String profileToken) {
        CrmEndpointInterface crmEndpointInterface = RetrofitUtils.getRetrofit(ApiUtils.getBaseUrl())
                .create(CrmEndpointInterface.class);

        return crmEndpointInterface.getUserSubscriptions((authToken == null || authToken.isEmpty()) ? null : "Bearer " +
                        authToken, appLanguage, profileToken, "active", deviceType);
    }

    /**
     * The asset id is a String here and is passed after the account token and before the device
     * type.
     */
    @Override
    public Single<AssetEntitlementResponse> checkAssetEntitlements(String authToken, String appLanguage,
                                                                   String accountToken, String deviceType, String assetId) {
        CrmEndpointInterface crmEndpointInterface = RetrofitUtils.getRetrofit(ApiUtils.getBaseUrl())
                .create(CrmEndpointInterface.class);

        return crmEndpointInterface.checkAssetEntitlements((authToken == null || authToken.isEmpty()) ? null : "Bearer " +
                        authToken, appLanguage, accountToken,
                assetId, deviceType);
    }

    /**
     * Takes no account or profile token. The stream is picked by asset id and stream id, with the
     * device type and layout passed after them.
     */
    @Override
    public Single<VideoInfoResponse> fetchStream(String authToken, String appLanguage,
                                                 String deviceType, String deviceLayout, String assetId, String streamId) {
        CrmEndpointInterface crmEndpointInterface = RetrofitUtils.getRetrofit(ApiUtils.getBaseUrl())
                .create(CrmEndpointInterface.class);

        return crmEndpointInterface.getStream((authToken == null || authToken.isEmpty()) ? null : "Bearer " + authToken,
                appLanguage, assetId, streamId, deviceType, deviceLayout);
    }

    /**
     * Unfiltered list of the profile's subscriptions. fetchUserSubscriptionsWithFilter is the same
     * call with a type value.
     */
    @Override
    public Single<ProfileSubscriptionsResponse> fetchUserSubscriptions(String authToken,
                                                                       String appLanguage,
                                                                       String profileToken, String deviceType) {
        CrmEndpointInterface crmEndpointInterface = RetrofitUtils.getRetrofit(ApiUtils.getBaseUrl()).create(CrmEndpointInterface.class);
        return crmEndpointInterface.getProfileSubscriptions((authToken == null || authToken.isEmpty()) ? null
                : "Bearer " + authToken, appLanguage, profileToken, deviceType);
    }

    /**
     * The caller's type goes to the endpoint after the profile token and before the device type,
     * although the signature lists it last.
     */
    @Override
    public Single<ProfileSubscriptionsResponse> fetchUserSubscriptionsWithFilter(String authToken,
                                                                                 String appLanguage,
                                                                                 String profileToken,
                                                                                 String deviceType, String type) {
        CrmEndpointInterface crmEndpointInterface = RetrofitUtils.getRetrofit(ApiUtils.getBaseUrl())
                .create(CrmEndpointInterface.class);
        return crmEndpointInterface.getProfileSubscriptionsWithFilter((authToken == null || authToken.isEmpty()) ? null
                        : "Bearer " + authToken, appLanguage, profileToken, type,
                deviceType);
    }

    /**
     * Sends the payment gateway, product id and subscription token as separate arguments. The
     * Completable returns no data.
     */
    @Override
    public Completable fetchRenewSubscription(String authToken, String appLanguage, String accountToken,
                                              String deviceType, String paymentGateway, String productId,
                                              String subscriptionToken) {

        CrmEndpointInterface crmEndpointInterface = RetrofitUtils.getRetrofit(ApiUtils.getBaseUrl())
                .create(CrmEndpointInterface.class);

        return crmEndpointInterface.renewSubscription((authToken == null || authToken.isEmpty()) ? null : "Bearer " +
                        authToken, appLanguage, accountToken, deviceType,
                paymentGateway, productId, subscriptionToken);
    }

    /**
     * The plan id, passed after the device type, identifies the subscription to delete for the
     * account token.
     */
    @Override
    public Completable fetchDeleteSubscription(String authToken, String appLanguage, String accountToken,
                                               String deviceType, String planId) {

        CrmEndpointInterface crmEndpointInterface = RetrofitUtils.getRetrofit(ApiUtils.getBaseUrl())
                .create(CrmEndpointInterface.class);

        return crmEndpointInterface.deleteSubscription((authToken == null || authToken.isEmpty()) ? null : "Bearer " +
                        authToken, appLanguage, accountToken,
                deviceType, planId);
    }

    /**
     * Takes no account or profile token. The Firebase token goes as a plain argument after the
     * device type.
     */
    @Override
    public Completable sendFirebaseToken(String authToken, String appLanguage, String deviceType,
                                         String firebaseToken) {
        CrmEndpointInterface crmEndpointInterface = RetrofitUtils.getRetrofit(ApiUtils.getBaseUrl())
                .create(CrmEndpointInterface.class);

        return crmEndpointInterface.sendFirebaseToken((authToken == null || authToken.isEmpty()) ? null : "Bearer " +
                        authToken, appLanguage, deviceType,
                firebaseToken);
    }

    /**
     * Needs no credentials: only language, device type and uuid are sent. Unlike
     * login(appLanguage, uuid, ...), a null uuid is not replaced by the device id.
     */
    @Override
    public Single<LoginSuccessResponse> anonymousLogin(String appLanguage, String deviceType, String uuid) {
        CrmEndpointInterface crmEndpointInterface = RetrofitUtils.getRetrofit(ApiUtils.getBaseUrl())
                .create(CrmEndpointInterface.class);

        return crmEndpointInterface.loginAnonymous(appLanguage, deviceType, uuid);
    }

    /**
     * Unlike most methods here, the token always gets the prefix. A null token becomes the text
     * "Bearer null" and an empty one "Bearer ", instead of a null header value. page and limit are
     * passed as Strings.
     */
    @Override
    public Single<TransactionHistoryResponse> getTransactionsHistory(String authToken, String appLanguage, String
            accountToken, String page, String limit) {
        CrmEndpointInterface crmEndpointInterface = RetrofitUtils.getRetrofit(ApiUtils.getBaseUrl())
                .create(CrmEndpointInterface.class);
        return crmEndpointInterface.getTransactionsHistory("Bearer " + authToken, appLanguage, accountToken, page, limit);
    }

    /**
     * Uses the same always-prefixed header as getTransactionsHistory, so a null token is sent as
     * "Bearer null".
     */
    @Override
    public Single<AccountAssetInfoResponse> fetchAccountAssetInfo(String token, String appLanguage,
                                                                  String accountToken, String assetId, String deviceType) {
        CrmEndpointInterface crmEndpointInterface = RetrofitUtils.getRetrofit(ApiUtils.getBaseUrl())
                .create(CrmEndpointInterface.class);
        return crmEndpointInterface.getAccountAssetInfo("Bearer " + token, appLanguage, accountToken, assetId, deviceType);
    }

    /**
     * Also always adds "Bearer " to the token, and asks for episode data by season id under the
     * account token.
     */
    @Override
    public Single<AccountEpisodesInfoResponse> fetchAccountEpisodesInfo(String authToken,
                                                                        String appLanguage,
                                                                        String accountToken, String seasonId,
                                                                        String deviceType) {
        CrmEndpointInterface crmEndpointInterface = RetrofitUtils.getRetrofit(ApiUtils.getBaseUrl())
                .create(CrmEndpointInterface.class);
        return crmEndpointInterface.getAccountEpisodesInfo("Bearer " + authToken, appLanguage, accountToken, seasonId,
                deviceType);
    }
}
