/*
 * Declares the CRM requests as RxJava sources: a Single where the call returns a parsed response,
 * and a Completable where it only succeeds or fails. Most take an auth token, the app language, an
 * account or profile token and the device type, but in varying order. For example, getAccountInfo
 * has no language, and setAccountInfo starts with the account token, so each call must follow its
 * own signature. Asset ids are ints in some calls and longs or strings in others. TvGuideFragment
 * drives favourites and the parental PIN through CrmRepositoryImpl using BasePresenter's auth
 * token, language and account token.
 */
package uk.brinerix.template.repositories;

import com.google.gson.JsonObject;

import io.reactivex.Completable;
import io.reactivex.Single;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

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
 * The CRM calls: accounts, sessions, profiles, favourites, ratings, bookmarks, entitlements and subscriptions.
 */
public interface CrmRepository {

    Single<RegistrationResponse> registerWithName(String appLanguage, String deviceType, String uuid, String email, String password, String name);

    /**
     * Registration fields go in as varargs strings; registerWithName names them instead.
     */
    Single<RegistrationResponse> register(String appLanguage, String deviceType, String uuid, String... params);

    /**
     * There are two login overloads. One takes an explicit URL, device type and grant type; the
     * other takes only the language, the uuid and the credentials.
     */
    Single<LoginSuccessResponse> login(String url, String appLanguage, String deviceType, String uuid, String grantType, String email, String password);

    Single<LoginSuccessResponse> login(String appLanguage, String uuid, String username, String password);

    /**
     * Logs in with a token and a grant type instead of a password.
     */
    Single<LoginSuccessResponse> socialLogin(String appLanguage, String token, String grantType);

    Single<LoginSuccessResponse> loginWithFacebook(String appLanguage, String deviceType, String uuid, String facebookToken);

    Single<LoginSuccessResponse> loginWithTwitter(String appLanguage, String deviceType, String uuid, String twitterToken, String twitterSecret);

    /**
     * Takes no language, unlike setAccountInfo, which takes the account token first and its fields
     * as varargs.
     */
    Single<AccountInfoResponse> getAccountInfo(String authToken, String profileToken, String deviceType);

    Single<AccountInfoResponse> setAccountInfo(String accountToken, String authToken, String deviceType, String appLanguage, String profileToken, String... params);

    /**
     * layoutId is a long, while page and limit are strings. TvGuideFragment calls this with no
     * type or genre, layout 0, page 1 and limit 100.
     */
    Single<AssetListResponse> getFavourites(String authToken, String appLanguage, String profileToken, String assetType, String genreId, long layoutId, String page, String limit);

    /**
     * getIsFavourite takes the asset id as an int, but setFavourite and removeFavourite take it as
     * a long. TvGuideFragment calls the latter two with the device type android.
     */
    Single<GetIsFavouriteResponse> getIsFavourite(String authToken, String appLanguage, String profileToken, String deviceType, int assetId);

    Single<SuccessResponseWithData> setFavourite(String authToken, String appLanguage, String profileToken, String deviceType, long assetId);

    Single<SuccessResponseWithData> removeFavourite(String authToken, String appLanguage, String profileToken, String deviceType, long assetId);

    /**
     * The rating calls take the asset id and the rating as ints.
     */
    Single<GetUserRatingResponse> getUserRating(String authToken, String appLanguage, String profileToken, String deviceType, int assetId);

    Single<SuccessResponseWithData> setUserRating(String authToken, String appLanguage, String profileToken, String deviceType, int assetId, int rating);

    /**
     * Completable, so it only reports success or failure.
     */
    Completable logout(String authToken, String profileToken, String deviceType);

    Single<RefreshTokenResponse> refreshToken(String authToken, String profileToken, String deviceType);

    Single<AccountSessionsResponse> getDevices(String authToken, String appLanguage, String profileToken, String deviceType);

    Completable recoverParentalPin(String authToken, String appLanguage, String profileToken, String deviceType);

    /**
     * There are two overloads: the email alone as a Completable, or a language and a JSON body
     * giving a wrapped success response.
     */
    Completable recoverPassword(String email);

    Single<DataEnvelope<SuccessResponse>> recoverPassword(String appLanguage, JsonObject jsonObject);

    Single<ProfilesResponse> getProfiles(String authToken, String appLanguage, String accountToken, String deviceType);

    Completable deleteProfile(String authToken, String appLanguage, String accountToken, String deviceType, int profileId);

    /**
     * Profile fields go as multipart request bodies. The image is a file part here, and an avatar
     * name in createProfileWithAvatar.
     */
    Completable createProfileWithUploadedImage(String authToken, String appLanguage, String accountToken, String deviceType, RequestBody name, RequestBody email, RequestBody password, MultipartBody.Part image);

    Completable createProfileWithAvatar(String authToken, String appLanguage, String accountToken, String deviceType, RequestBody name, RequestBody email, RequestBody avatarName);

    Single<AvatarsResponse> getAvatars(String deviceType);

    Completable renameProfile(String authToken, String appLanguage, String accountToken, String deviceType, int profileId, RequestBody name, RequestBody email);

    /**
     * The two updateProfileImage overloads differ only in the last argument: an image part or an
     * avatar name.
     */
    Completable updateProfileImage(String authToken, String appLanguage, String accountToken, String deviceType, int profileId, RequestBody name, RequestBody email, MultipartBody.Part image);

    Completable updateProfileImage(String authToken, String appLanguage, String accountToken, String deviceType, int profileId, RequestBody name, RequestBody email, RequestBody avatarName);

    Completable updateUserLanguage(String authToken, String appLanguage, String accountToken, String deviceType, String updateTo);

    Completable changePassword(String authToken, String appLanguage, String accountToken, String deviceType, String oldPassword, String newPassword);

    Completable changePin(String authToken, String appLanguage, String accountToken, String deviceType, String oldPin, String pin);

    /**
     * Here layoutId is a string, unlike in getFavourites.
     */
    Single<AssetListResponse> getBookmarkList(String authToken, String appLanguage, String accountToken, String deviceType, String deviceLayout, String assetType, String genreId, String layoutId);

    Single<BookmarkResponse> getBookmark(String authToken, String appLanguage, String accountToken, int assetId, String deviceType);

    /**
     * Asset id and time are longs, while getBookmark takes an int id.
     */
    Completable bookmark(String authToken, String appLanguage, String accountToken, String deviceType, long assetId, long time);

    /**
     * TvGuideFragment treats completion as an accepted PIN and shows the error otherwise.
     */
    Completable checkParentalPin(String authToken, String appLanguage, String accountToken, String deviceType, String pin);

    /**
     * The parental control level is sent as an int id together with the PIN.
     */
    Single<SuccessResponseWithData> changeParentalControl(String authToken, String appLanguage, String profileToken, String deviceType, int parentalControlId, String parentalPin);

    /**
     * Every purchase field is a string.
     */
    Single<SuccessResponse> performPurchase(String authToken, String appLanguage, String accountToken, String deviceType, String productId, String purchaseType, String paymentGateway, String storeProductId, String paymentMethodToken, String storeProductToken);

    Single<StripeCustomerIdResponse> getStripeCustomerId(String authToken, String appLanguage, String accountToken, String deviceType);

    Single<AvailableSubscriptionsResponse> getAvailableSubscriptions(String authToken, String appLanguage, String deviceType);

    Single<UserSubscriptionsResponse> getUserSubscriptions(String authToken, String appLanguage, String deviceType, String profileToken);

    /**
     * The asset id is a string here, as it is in fetchStream and fetchAccountAssetInfo.
     */
    Single<AssetEntitlementResponse> checkAssetEntitlements(String authToken, String appLanguage, String accountToken, String deviceType, String assetId);

    Single<VideoInfoResponse> fetchStream(String authToken, String appLanguage, String deviceType, String deviceLayout, String assetId, String streamId);

    Single<ProfileSubscriptionsResponse> fetchUserSubscriptions(String authToken, String appLanguage, String profileToken, String deviceType);

    /**
     * Same as fetchUserSubscriptions, with an added type filter.
     */
    Single<ProfileSubscriptionsResponse> fetchUserSubscriptionsWithFilter(String authToken, String appLanguage, String profileToken, String deviceType, String type);

    Completable fetchRenewSubscription(String authToken, String appLanguage, String accountToken, String deviceType, String paymentGateway, String productId, String subscriptionToken);

    Completable fetchDeleteSubscription(String authToken, String appLanguage, String accountToken, String deviceType, String planId);

    Completable sendFirebaseToken(String authToken, String appLanguage, String deviceType, String firebaseToken);

    /**
     * Logs in with only the language, the device type and the uuid.
     */
    Single<LoginSuccessResponse> anonymousLogin(String appLanguage, String deviceType, String uuid);

    /**
     * Page and limit are strings.
     */
    Single<TransactionHistoryResponse> getTransactionsHistory(String authToken, String appLanguage, String accountToken, String page, String limit);

    Single<AccountAssetInfoResponse> fetchAccountAssetInfo(String token, String appLanguage, String accountToken, String assetId, String deviceType);

    Single<AccountEpisodesInfoResponse> fetchAccountEpisodesInfo(String authToken, String appLanguage, String accountToken, String seasonId, String deviceType);
}
