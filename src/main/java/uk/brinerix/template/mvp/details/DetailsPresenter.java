/*
 * Drives the asset details screen by calling CrmRepository for account data (favourites, ratings,
 * entitlements, parental PIN, streams, bookmarks) and CmsRepository for content (asset details,
 * episodes, playlist pages, download video info). Each request runs on the io scheduler, and its
 * result comes back on the Android main thread to the DetailsView. Subscriptions are registered
 * with the base presenter so detach can dispose them. The main load path runs getUserRating, then
 * loadAssetDetails, then optionally loadEpisodes, then setAssetResponse or setEpisodesResponse,
 * then setViewCurrentEpisode, and ends with an entitlement check or a direct display. The cached
 * asset, entitlement and account responses are combined in setupFilteredConditionalButtons, which
 * runs again whenever one of them changes.
 */
package uk.brinerix.template.mvp.details;

import io.reactivex.CompletableObserver;
import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nullable;

import kotlin.jvm.functions.Function1;

import retrofit2.HttpException;

import uk.brinerix.template.App;
import uk.brinerix.template.R;
import uk.brinerix.template.api.utils.ApiUtils;
import uk.brinerix.template.models.dto.AccountAssetInfoResponse;
import uk.brinerix.template.models.dto.AccountEpisodesInfoResponse;
import uk.brinerix.template.models.dto.AssetEntitlementResponse;
import uk.brinerix.template.models.dto.AssetResponse;
import uk.brinerix.template.models.dto.Bookmark;
import uk.brinerix.template.models.dto.BookmarkResponse;
import uk.brinerix.template.models.dto.Contents;
import uk.brinerix.template.models.dto.EpisodesResponse;
import uk.brinerix.template.models.dto.GetIsFavouriteResponse;
import uk.brinerix.template.models.dto.GetUserRatingResponse;
import uk.brinerix.template.models.dto.Pagination;
import uk.brinerix.template.models.dto.PlaylistAssetsResponse;
import uk.brinerix.template.models.dto.SuccessResponseWithData;
import uk.brinerix.template.models.dto.VideoInfo;
import uk.brinerix.template.models.dto.VideoInfoResponse;
import uk.brinerix.template.models.dto.Widgets;
import uk.brinerix.template.repositories.CmsRepository;
import uk.brinerix.template.repositories.CrmRepository;
import uk.brinerix.template.utils.AppUtils;
import uk.brinerix.template.utils.ListUtils;
import uk.brinerix.template.utils.ParsingUtils;
import uk.brinerix.template.utils.SharedPreferencesUtils;
import uk.brinerix.template.utils.SharedPreferencesUtilsKt;
import uk.brinerix.template.widgets.utils.MathUtils;
import uk.brinerix.template.widgets.widgets.views.basic.BasicWidget;

public class DetailsPresenter extends DetailsBasePresenter {
    private static final String TAG = "DetailsPresenter";
    private DetailsView view;

    /**
     * Each cached response field is written only by the success path of its own request or setter
     * and then read by later steps. setupFilteredConditionalButtons can therefore combine whatever
     * was fetched most recently.
     */
    private AssetResponse assetResponse;
    private AssetEntitlementResponse assetEntitlementResponse;
    private EpisodesResponse episodesResponse;
    private AccountAssetInfoResponse accountAssetInfoResponse;
    /**
     * Written by getAccountEpisodesInfo on success. setViewCurrentEpisode reads this field rather
     * than its callback argument, so a null result leaves the previous season's value in place.
     */
    private AccountEpisodesInfoResponse accountEpisodesInfoResponse;
    /**
     * True from the start of a set/remove favourite request until it succeeds or fails. While it
     * is true, detach skips detachFavouriteDisposable.
     */
    private boolean isFavouriteProcessing = false;
    /**
     * Only these accessors read or write this flag in this class.
     */
    private boolean isEpisodeIdSelected;

    private CrmRepository crmRepository;
    private CmsRepository cmsRepository;


    public boolean isEpisodeIdSelected() {
        return isEpisodeIdSelected;
    }

    public void setEpisodeIdSelected(boolean episodeIdSelected) {
        isEpisodeIdSelected = episodeIdSelected;
    }

    public DetailsPresenter(DetailsView view, CmsRepository cmsRepository, CrmRepository crmRepository) {
        super(true);
        this.view = view;
        this.cmsRepository = cmsRepository;
        this.crmRepository = crmRepository;
    }

    /**
     * Reads the favourite state for one asset and pushes it to the view. Apart from the
     * session-expiry check, an error leaves the view unchanged.
     */
    public void getIsFavourite(final int assetId) {
        crmRepository.getIsFavourite(getAuthToken(), getAppLanguage(), getAccountToken(),
                "android", assetId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new SingleObserver<GetIsFavouriteResponse>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        addDisposable(d);
                    }

                    @Override
                    public void onSuccess(@NonNull GetIsFavouriteResponse getIsFavouriteResponse) {
                        // The server returns a number: any non-zero value shows as favourited (for
                        // example 1 gives true) and 0 gives false.
                        view.updateFavourite(assetId, getIsFavouriteResponse.getData().getFavourite() != 0);
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        if (isSessionExpired(e)) {
                            return;
                        }
                    }
                });
    }

    /**
     * Optimistic update: the view shows the asset as favourited before the request is made. The
     * change is undone only on a failure that is not a session expiry.
     */
    public void setFavourite(final int assetId) {
        view.updateFavourite(assetId, true);
        isFavouriteProcessing = true;
        crmRepository.setFavourite(getAuthToken(), getAppLanguage(), getAccountToken(),
                "android", assetId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new SingleObserver<SuccessResponseWithData>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        // Registered through addFavoriteDisposable rather than addDisposable, so
                        // detach can leave this request running while isFavouriteProcessing is
                        // set.
                        addFavoriteDisposable(d);
                    }

                    @Override
                    public void onSuccess(@NonNull SuccessResponseWithData response) {
                        isFavouriteProcessing = false;
                        view.onFavouriteAdd();
                        view.showToastMessage(response.getSuccessResponse().getDescription());
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        // The flag is cleared before the session check so detach no longer spares
                        // the favourite disposable, whatever the outcome.
                        isFavouriteProcessing = false;
                        view.onFavouriteFailed();
                        // On session expiry the method returns before reverting, so the view keeps
                        // the optimistic favourited state.
                        if (isSessionExpired(e)) {
                            return;
                        }
                        // Re-enables the toggle and restores the unfavourited state to match the
                        // server.
                        view.setCanUpdateFavourite(true);
                        view.updateFavourite(assetId, false);
                    }
                });
    }

    /**
     * Mirror of setFavourite: the view shows the asset as not favourited at once, and the
     * favourited state is restored on a non-session failure.
     */
    public void removeFavourite(final int assetId) {
        view.updateFavourite(assetId, false);
        isFavouriteProcessing = true;
        crmRepository.removeFavourite(getAuthToken(), getAppLanguage(), getAccountToken(),
                "android", assetId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new SingleObserver<SuccessResponseWithData>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        addFavoriteDisposable(d);
                    }

                    @Override
                    public void onSuccess(@NonNull SuccessResponseWithData response) {
                        isFavouriteProcessing = false;
                        view.onFavouriteRemoved();
                        view.showToastMessage(response.getSuccessResponse().getDescription());
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        isFavouriteProcessing = false;
                        view.onFavouriteFailed();
                        if (isSessionExpired(e)) {
                            return;
                        }
                        view.setCanUpdateFavourite(true);
                        view.updateFavourite(assetId, true);
                    }
                });
    }

    /**
     * Gates the asset details load behind the rating request. loadAssetDetails runs after a
     * success and after any error other than session expiry, so an expired session stops the whole
     * details load.
     */
    public void getUserRating(final DetailsAssetParams assetParams, AccountAssetInfoResponse accountAssetInfoResponse) {
        final int assetId = assetParams.getAssetIdOrDefault();
        crmRepository.getUserRating(getAuthToken(), getAppLanguage(), getAccountToken(),
                "android", assetId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new SingleObserver<GetUserRatingResponse>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        addDisposable(d);
                    }

                    @Override
                    public void onSuccess(@NonNull GetUserRatingResponse response) {
                        // A response without data leaves the displayed rating untouched but still
                        // goes on to load details.
                        if (response.getData() != null) {
                            view.updateUserRating(assetId, response.getData().getRating());
                        }
                        loadAssetDetails(assetParams, accountAssetInfoResponse);
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        if (isSessionExpired(e)) {
                            return;
                        }
                        loadAssetDetails(assetParams, accountAssetInfoResponse);
                    }
                });
    }

    /**
     * Default form: hides loading on success and sends the result to view.updateAccountAssetInfo
     * instead of to a callback.
     */
    public void getAccountAssetInfo(int assetId) {
        getAccountAssetInfo(assetId, true, null);
    }

    /**
     * Shows loading and caches the response in the field. The result then goes to the callback
     * when one is given, otherwise to the view. With hideLoadingOnSuccess false the spinner stays
     * up for a follow-up request, as in loadEpisodes. On any error the callback is never called.
     */
    public void getAccountAssetInfo(int assetId, boolean hideLoadingOnSuccess, ListUtils.Predicate<AccountAssetInfoResponse> callback) {
        view.displayLoading(true);
        crmRepository.fetchAccountAssetInfo(getAuthToken(), getAppLanguage(), getAccountToken(), String.valueOf(assetId), "android")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new SingleObserver<AccountAssetInfoResponse>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        addDisposable(d);
                    }

                    @Override
                    public void onSuccess(@NonNull AccountAssetInfoResponse accountAssetInfoResponse) {
                        if (hideLoadingOnSuccess) {
                            view.displayLoading(false);
                        }
                        // The qualified name is needed because the parameter shadows the field of
                        // the same name.
                        DetailsPresenter.this.accountAssetInfoResponse = accountAssetInfoResponse;

                        if (callback != null) {
                            // The predicate's boolean result is ignored here.
                            callback.apply(accountAssetInfoResponse);
                        } else {
                            view.updateAccountAssetInfo(accountAssetInfoResponse);
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        if (isSessionExpired(e)) {
                            return;
                        }
                        view.displayLoading(false);
                    }
                });
    }

    /**
     * Fetches per-episode account data for a season. The callback must be non-null, because every
     * path except session expiry calls it.
     */
    public void getAccountEpisodesInfo(int seasonId, final ListUtils.Predicate<AccountEpisodesInfoResponse> callback) {
        // A season id of 0 or less skips the request and calls back synchronously with null, as a
        // non-session error also does.
        if (seasonId <= 0) {
            callback.apply(null);
            return;
        }

        crmRepository.fetchAccountEpisodesInfo(getAuthToken(), getAppLanguage(), getAccountToken(), String.valueOf(seasonId), "android")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new SingleObserver<AccountEpisodesInfoResponse>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        addDisposable(d);
                    }

                    @Override
                    public void onSuccess(@NonNull AccountEpisodesInfoResponse accountEpisodesInfoResponse) {
                        // The field and the view are updated before the callback, so code in the
                        // callback can read the fresh field.
                        DetailsPresenter.this.accountEpisodesInfoResponse = accountEpisodesInfoResponse;
                        view.updateAccountEpisodesInfo(accountEpisodesInfoResponse);
                        callback.apply(accountEpisodesInfoResponse);
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        // Session expiry returns without calling back, so any chained work (such
                        // as setViewCurrentEpisode's callback) stops here.
                        if (isSessionExpired(e)) {
                            return;
                        }
                        callback.apply(null);

                    }
                });
    }

    /**
     * Shows loading, saves the rating, and updates the view with the rating that was sent rather
     * than a value from the response.
     */
    public void setUserRating(final int assetId, final int rating) {
        view.displayLoading(true);
        crmRepository.setUserRating(getAuthToken(), getAppLanguage(), getAccountToken(),
                "android", assetId, rating)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new SingleObserver<SuccessResponseWithData>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        addDisposable(d);
                    }

                    @Override
                    public void onSuccess(@NonNull SuccessResponseWithData response) {
                        view.displayLoading(false);
                        view.updateUserRating(assetId, rating);

                        // Only show the toast when the new rating differs from the stored one
                        if (SharedPreferencesUtils.getUserRating() != MathUtils.getScaledRating(rating)) {
                            view.showToastMessage(response.getSuccessResponse().getDescription());
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        if (isSessionExpired(e)) {
                            return;
                        }
                        view.displayLoading(false);
                        // Non-session errors hide loading and show the description that ApiUtils
                        // extracts from the throwable.
                        view.showToastMessage(ApiUtils.getErrorFromThrowable(e).getDescription());
                    }
                });
    }

    /**
     * Requires the account asset info: with null it returns before showing loading. The asset is
     * requested with the account's recent episode season id as a string, for example season 12
     * becomes "12".
     */
    public void loadAssetDetails(DetailsAssetParams assetParams, AccountAssetInfoResponse accountAssetInfoResponse) {
        if (accountAssetInfoResponse == null) {
            return;
        }

        view.displayLoading(true);
        final String assetId = assetParams.getAssetIdOrDefaultStr();
        String playlistId = assetParams.getPlaylistId();
        cmsRepository.fetchAssetDetails(getAppLanguage(), "android", ApiUtils.deviceLayout, assetId, String.valueOf(accountAssetInfoResponse.getRecentEpisodeSeasonId()), null, playlistId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new SingleObserver<AssetResponse>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        addDisposable(d);
                    }

                    @Override
                    public void onSuccess(@NonNull AssetResponse assetResponse) {
                        // A one-element array lets the lambdas below assign the current episode
                        // after they are created, which a captured local variable cannot allow.
                        final Contents[] currentEpisode = { null };

                        // Receives the episodes from a separate episodes call, or null when none
                        // were fetched. It must return null to satisfy Function1<…, Void>.
                        Function1<EpisodesResponse, Void> callback = response -> {
                            // currentEpisode[0] is read when this runnable runs, which happens
                            // after the assignment in one of the branches below, not when the
                            // runnable is created.
                            Runnable runnable = () -> setAssetResponse(assetResponse, currentEpisode[0], () -> {
                                Contents contentsToCheck = assetResponse.getDataAsset();
                                // For a series, free-to-play is judged on the resolved current
                                // episode rather than on the series asset, falling back to the
                                // asset when no episode was resolved.
                                if (contentsToCheck.isSeries()) {
                                    if (currentEpisode[0] != null) {
                                        contentsToCheck = currentEpisode[0];
                                    }
                                }

                                // Default id for the entitlement check; the branches below may
                                // replace it with an episode id.
                                String episodeIdToSelect = assetId;

                                if (contentsToCheck.isFreeToPlay()) { //Means it is free to play - no need to call the checkAssetEntitlement endpoint.
                                    // Builds a local entitlement response with a non-empty data
                                    // list, the shape that checkEpisodeEntitlements treats as
                                    // entitled, so no server check is needed.
                                    AssetEntitlementResponse entitlementResponse = new AssetEntitlementResponse();
                                    List<AssetEntitlementResponse.Data> list = new ArrayList<>();
                                    list.add(new AssetEntitlementResponse.Data());
                                    list.add(new AssetEntitlementResponse.Data());
                                    entitlementResponse.setData(list);
                                    setAssetEntitlementResponse(entitlementResponse);
                                    view.displayLoading(false);
                                    view.onCheckEntitlements(entitlementResponse);
                                    view.displayAssetDetails(assetResponse);
                                } else if (isUserLoggedIn()) {
                                    if (accountAssetInfoResponse != null && accountAssetInfoResponse.getRecentEpisodeEpisodeId() > 0) {
                                        episodeIdToSelect = String.valueOf(accountAssetInfoResponse.getRecentEpisodeEpisodeId());
                                    } else if (assetResponse != null && assetResponse.getDataAsset() != null && assetResponse.getDataAsset().isSeries()) {
                                        //If there are no episodes watched for this series, we should then set the default episode that is used for displaying filtered button.

                                        if (currentEpisode.length > 0 && currentEpisode[0] != null) {
                                            episodeIdToSelect = String.valueOf( currentEpisode[0].getId());
                                        }
                                    }

                                    // checkEntitlements shows the asset details itself once the
                                    // entitlement arrives.
                                    checkEntitlements(episodeIdToSelect);
                                } else {
                                    // A guest skips the entitlement check and sees the details
                                    // with whatever entitlement is already cached.
                                    view.displayLoading(false);
                                    view.displayAssetDetails(assetResponse);
                                }
                            });

                            if (response != null &&
                                    response.getData() != null &&
                                    response.getData().size() > 0 &&
                                    assetResponse.getEpisodePlaylist() != null) { // episodes come from the episodes call instead of the asset call
                                // The playlist list is cleared and refilled in place, so any
                                // holder of the same list object sees the new episodes.
                                assetResponse.getEpisodePlaylist().clear();
                                assetResponse.getEpisodePlaylist().addAll(response.getData());
                                // Picks the episode matching the recent episode id, or the first
                                // one, from the refreshed playlist.
                                currentEpisode[0] = assetResponse.getEpisodeByIdOrFirst(accountAssetInfoResponse.getRecentEpisodeEpisodeId());

                                // setEpisodesResponse updates the view's episode list and current
                                // episode before the runnable stores the asset response.
                                setEpisodesResponse(response, currentEpisode[0], runnable);
                            } else {
                                // Without fetched episodes, the current episode is resolved from
                                // the playlist that came with the asset itself.
                                currentEpisode[0] = assetResponse.getEpisodeByIdOrFirst(accountAssetInfoResponse.getRecentEpisodeEpisodeId());
                                runnable.run();
                            }

                            return null;
                        };

                        // Only a valid season id triggers the episodes call. The asset is first
                        // tagged with series and season ids, which loadEpisodes reads back from
                        // getDataAsset.
                        if (assetParams.isValidSeasonId()) {
                            assetResponse.getDataAsset().setSeriesId(assetId);
                            assetResponse.getDataAsset().setSeasonId(assetParams.getSeasonId());

                            if (assetResponse.getEpisodePlaylistWidget() != null) {
                                loadEpisodes(assetResponse, callback);
                            } else {
                                // No episode playlist widget means there is nothing to page, so
                                // the callback runs with null at once.
                                callback.invoke(null);
                            }
                        } else {
                            callback.invoke(null);
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        // On session expiry the loading indicator is left as it is.
                        if (isSessionExpired(e)) {
                            return;
                        }

                        view.displayLoading(false);
                        view.onError(ApiUtils.getErrorFromThrowable(e));
                    }
                });
    }

    /**
     * Fetches the next page of a playlist widget from nextPageUrl. No loading indicator is shown
     * for this request.
     */
    public void loadMoreForPlaylist(final BasicWidget widget, String nextPageUrl) {
        cmsRepository.fetchPlaylistPage(getAppLanguage(), "android", ApiUtils.deviceLayout, nextPageUrl)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new SingleObserver<PlaylistAssetsResponse>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        addDisposable(d);
                    }

                    @Override
                    public void onSuccess(@NonNull PlaylistAssetsResponse playlistResponse) {
                        List<Contents> assets = playlistResponse.getContents();
                        // Parsed before the empty check, but only passed on when the page has
                        // assets.
                        final String nextPageUrl = ParsingUtils.parsePlaylistNextPageUrl(playlistResponse);

                        // An empty page tells the view the widget has no more assets instead of
                        // appending nothing.
                        if (assets.isEmpty()) {
                            view.displayNoMoreAssetsForPlaylist(widget);
                        } else {
                            view.displayPlaylistPage(widget, assets, nextPageUrl);
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        if (isSessionExpired(e)) {
                            return;
                        }
                        // Non-session errors are reported with the throwable's localized message
                        // only.
                        view.onError(new uk.brinerix.template.models.dto.Error(e.getLocalizedMessage()));
                    }
                });
    }

    /**
     * Follows a pagination URL for the next page of episodes.
     */
    public void loadMoreEpisodes(String url) {
        view.displayLoading(true);
        cmsRepository.fetchNextEpisodes(getAppLanguage(), url)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new SingleObserver<EpisodesResponse>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        addDisposable(d);
                    }

                    @Override
                    public void onSuccess(@NonNull EpisodesResponse episodesResponse) {
                        view.displayLoading(false);
                        // A response without data hides loading and updates nothing else.
                        if (episodesResponse != null && episodesResponse.getData() != null) {
                            String nextPageUrl = null;
                            if (episodesResponse.getPagination() != null &&
                                    episodesResponse.getPagination().getUrl() != null) {
                                // The next URL stays null when pagination or its URL block is
                                // missing, which the view receives as the end of paging.
                                nextPageUrl = episodesResponse.getPagination().getUrl().getNext();
                            }
                            view.onMoreEpisodes(episodesResponse.getData(), nextPageUrl);
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        if (isSessionExpired(e)) {
                            return;
                        }
                        view.displayLoading(false);
                    }
                });
    }

    /**
     * Uses the episode widget's playlist pagination for page and limit, and its layout id. When
     * the widget or the season id is null nothing is requested and the callback is never called.
     */
    public void loadEpisodes(AssetResponse assetResponse, @Nullable Function1<EpisodesResponse, Void> callback) {
        Contents assetResponseData = assetResponse.getDataAsset();
        Widgets episodesWidget = assetResponse.getEpisodePlaylistWidget();
        Pagination paginationToUse = new Pagination();

        if (episodesWidget != null) {
            paginationToUse = episodesWidget.getPlaylist().getPagination();
        }

        if (episodesWidget != null) {
            if (assetResponseData.getSeasonId() != null) {
                // The season id is stored as a string and must parse as an int, or
                // Integer.parseInt throws NumberFormatException.
                loadEpisodes(assetResponseData.getSeriesId(),
                        Integer.parseInt(assetResponseData.getSeasonId()),
                        paginationToUse.getPage(),
                        paginationToUse.getLimit(),
                        episodesWidget.getLayout().getId(),
                        false,
                        callback);
            }
        }
    }

    /**
     * The account's last picked episode is being set as the default one.
     */

    public void loadEpisodes(final String showId, final int seasonId, int page, int limit, int layout_id, final boolean fromWithinSeason) {
        loadEpisodes(showId, seasonId, page, limit, layout_id, fromWithinSeason, null);
    }

    /**
     * Refreshes the account asset info for the season id first, keeping loading shown, and fetches
     * the episodes page only inside that success callback. If the account request fails, no
     * episodes are fetched and the callback is never called.
     */
    public void loadEpisodes(final String showId, final int seasonId, int page, int limit, int layout_id, final boolean fromWithinSeason, @Nullable Function1<EpisodesResponse, Void> callback) {
        view.displayLoading(true);

        // The lambda parameter is the freshly fetched response and shadows the field, which
        // getAccountAssetInfo has already set to the same object.
        getAccountAssetInfo(seasonId, false, accountAssetInfoResponse -> {
            cmsRepository.fetchEpisodes(getAppLanguage(), showId, seasonId, "android", ApiUtils.deviceLayout, page, limit, layout_id)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeWith(new SingleObserver<EpisodesResponse>() {
                        @Override
                        public void onSubscribe(@NonNull Disposable d) {
                            addDisposable(d);
                        }

                        @Override
                        public void onSuccess(@NonNull EpisodesResponse episodesResponse) {

                            // With a callback the raw page is handed back untouched; the caller
                            // decides how to merge and display it.
                            if (callback != null) {
                                callback.invoke(episodesResponse);
                            } else {
                                // Chooses the account's recent episode in this season, or the
                                // first episode when there is no match.
                                final Contents episodeByIdOrFirst = episodesResponse.getEpisodeByIdOrFirst(accountAssetInfoResponse.getRecentEpisodeEpisodeId());

                                setEpisodesResponse(episodesResponse, episodeByIdOrFirst, () -> {
                                    // Only a logged-in user with at least one episode goes through
                                    // the entitlement check; otherwise the episodes are shown
                                    // marked as not entitled.
                                    if (isUserLoggedIn() && episodesResponse.getData().size() > 0) {
                                        checkEpisodeEntitlements(episodeByIdOrFirst, episodesResponse, fromWithinSeason);
                                    } else {
                                        view.displayLoading(false);
                                        view.displayEpisodes(episodesResponse, false, fromWithinSeason);
                                    }
                                 });
                            }
                        }

                        @Override
                        public void onError(@NonNull Throwable e) {
                            // With a callback, every error, session expiry included, becomes a
                            // null response, so loadAssetDetails still finishes with the asset's
                            // own playlist.
                            if (callback != null) {
                                callback.invoke(null);
                            } else {
                                if (isSessionExpired(e)) {
                                    return;
                                }

                                view.displayLoading(false);
                                view.onError(new uk.brinerix.template.models.dto.Error(e.getLocalizedMessage()));
                            }
                        }
                    });

            // The returned value is ignored by getAccountAssetInfo.
            return false;
        });
    }

    /**
     * currentEpisode must be non-null because its id is read to build the request.
     */
    private void checkEpisodeEntitlements(Contents currentEpisode, EpisodesResponse episodesResponse, boolean fromWithinSeason) {
        view.displayLoading(true);
        crmRepository.checkAssetEntitlements(getAuthToken(), getAppLanguage(), getAccountToken(), "android", String.valueOf(currentEpisode.getId()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new SingleObserver<AssetEntitlementResponse>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        addDisposable(d);
                    }

                    @Override
                    public void onSuccess(@NonNull AssetEntitlementResponse response) {
                        setAssetEntitlementResponse(response);
                        view.displayLoading(false);
                        view.onCheckEntitlements(response);

                        // The episodes are shown as entitled when the episode is free to play or
                        // the entitlement data is non-empty. For example, one data entry gives
                        // true, while an empty list on a paid episode gives false.
                        boolean isFreeToPlay = currentEpisode != null && currentEpisode.isFreeToPlay();
                        // Re-sends the cached account info, which loadEpisodes refreshed for this
                        // season, so the view's account state matches the episodes it is about to
                        // show.
                        view.updateAccountAssetInfo(DetailsPresenter.this.accountAssetInfoResponse);
                        view.displayEpisodes(episodesResponse, isFreeToPlay || response.getData().size() > 0, fromWithinSeason);
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        // Loading is hidden even on session expiry here, unlike most other
                        // handlers.
                        view.displayLoading(false);
                        if (isSessionExpired(e)) {
                            return;
                        }
                        view.onError(ApiUtils.getErrorFromThrowable(e));
                    }
                });
    }

    @Override
    void detachFavouriteDisposable() {
        super.detachFavouriteDisposable();
    }

    @Override
    protected void detach() {
        // An in-flight favourite write is left out of detachFavouriteDisposable. The base detach
        // then runs and the loading indicator is hidden.
        if (!isFavouriteProcessing)
            detachFavouriteDisposable();
        super.detach();
        view.displayLoading(false);
    }

    /**
     * Checks entitlement for one asset or episode id. Storing the result recomputes the filtered
     * buttons before the cached asset response is displayed.
     */
    private void checkEntitlements(String assetID) {
        view.displayLoading(true);
        crmRepository.checkAssetEntitlements(getAuthToken(), getAppLanguage(), getAccountToken(), "android", assetID)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new SingleObserver<AssetEntitlementResponse>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        addDisposable(d);
                    }

                    @Override
                    public void onSuccess(@NonNull AssetEntitlementResponse response) {
                        setAssetEntitlementResponse(response);
                        view.displayLoading(false);
                        view.onCheckEntitlements(response);
                        // Shows the asset cached by setAssetResponse, which loadAssetDetails
                        // always stores before calling this method.
                        view.displayAssetDetails(getAssetResponse());
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        view.displayLoading(false);
                        if (isSessionExpired(e)) {
                            return;
                        }
                        view.onError(ApiUtils.getErrorFromThrowable(e));
                    }
                });
    }

    /**
     * Once any PIN check has succeeded, the AppUtils flag short-circuits later checks to success
     * without a request and without reading enteredPin.
     */
    public void checkParentalPin(String enteredPin) {
        if (AppUtils.hasInsertedParentalPin()) {
            view.displayLoading(false);
            view.onPinCheck(true, null);
            return;
        }
        view.displayLoading(true);
        crmRepository.checkParentalPin(getAuthToken(), getAppLanguage(), getAccountToken(), "android", enteredPin)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new CompletableObserver() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposable(d);
                    }

                    @Override
                    public void onComplete() {
                        // Sets the flag on success so later PIN checks and getStream's default
                        // overload treat the PIN as already entered.
                        AppUtils.setHasInsertedParentalPin(true);
                        view.displayLoading(false);
                        view.onPinCheck(true, null);

                    }

                    @Override
                    public void onError(Throwable e) {
                        if (isSessionExpired(e)) {
                            return;
                        }
                        view.displayLoading(false);
                        view.onPinCheck(false, ApiUtils.getErrorFromThrowable(e).getDescription());
                    }
                });


    }

    /**
     * episodes, positionToShow and currentEpisode are not read here. They are passed back to the
     * view on every outcome except session expiry, where the view gets no callback.
     */
    public void checkParentalPinForEpisodes(String enteredPin, List<Contents> episodes, int positionToShow, Contents currentEpisode) {
        // Same short-circuit as checkParentalPin; success is reported through
        // onPinCheckForEpisodes.
        if (AppUtils.hasInsertedParentalPin()) {
            view.displayLoading(false);
            view.onPinCheckForEpisodes(true, null, episodes, positionToShow, currentEpisode);
            return;
        }
        view.displayLoading(true);
        crmRepository.checkParentalPin(getAuthToken(), getAppLanguage(), getAccountToken(), "android", enteredPin)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new CompletableObserver() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposable(d);
                    }

                    @Override
                    public void onComplete() {
                        AppUtils.setHasInsertedParentalPin(true);
                        view.displayLoading(false);
                        view.onPinCheckForEpisodes(true, null, episodes, positionToShow, currentEpisode);
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (isSessionExpired(e)) {
                            return;
                        }
                        view.displayLoading(false);
                        view.onPinCheckForEpisodes(false, ApiUtils.getErrorFromThrowable(e).getDescription(), episodes, positionToShow, currentEpisode);
                    }
                });
    }

    /**
     * Uses the stored PIN flag to decide how the stream is opened.
     */
    public void getStream(String assetId, String bookmarkPosition) {
        getStream(assetId, bookmarkPosition, AppUtils.hasInsertedParentalPin());
    }

    /**
     * Fetches stream info, then refreshes the asset's bookmark, and only then hides loading and
     * shows the stream. assetId must parse as an integer, because both this code and getBookmark
     * convert it.
     */
    public void getStream(String assetId, String bookmarkPosition, boolean hasInsertedParentalPIN) {
        view.displayLoading(true);
        crmRepository.fetchStream(getAuthToken(), getAppLanguage(), "android", ApiUtils.deviceLayout, assetId, bookmarkPosition)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new SingleObserver<VideoInfoResponse>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        addDisposable(d);
                    }

                    @Override
                    public void onSuccess(@NonNull VideoInfoResponse videoInfoResponse) {

                        Runnable runnable = () -> {
                            view.displayLoading(false);
                            // Runs after getBookmark has passed the refreshed bookmark to
                            // updateBookmark, so the bookmark lookup reflects that update.
                            view.displayStream(videoInfoResponse.getData(), getBookmarkByAssetId(Integer.valueOf(assetId), false), hasInsertedParentalPIN);
                        };

                        getBookmark(assetId, runnable);
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        view.displayLoading(false);
                        // Only HTTP 403 reaches the view, as a not-entitled error with code "403".
                        // Other failures, session expiry included, are only logged, after loading
                        // is hidden.
                        if (e instanceof HttpException) {
                            HttpException httpException = (HttpException) e;
                            if (httpException.code() == 403) {
                                view.onError(new uk.brinerix.template.models.dto.Error(String.valueOf(httpException.code()),
                                        loadString(App.getInstance().getApplicationContext().getResources().getString(R.string.not_entitled)),
                                        httpException.message()));
                            }
                        }
                        e.printStackTrace();
                    }
                });
    }

    /**
     * The download video info of the asset's stream (the stream with its player account), for a
     * download to start; the CMS refuses a stream that can't be downloaded.
     */
    public void getDownloadStream(String assetId, String streamId, ListUtils.Predicate<VideoInfo> callback) {
        // No loading indicator is shown. The callback runs only on success with non-null data, and
        // errors other than session expiry are only logged.
        cmsRepository.fetchDownloadVideo(getAuthToken(), getAppLanguage(), "android", ApiUtils.deviceLayout, assetId, streamId, null)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new SingleObserver<VideoInfoResponse>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        addDisposable(d);
                    }

                    @Override
                    public void onSuccess(@NonNull VideoInfoResponse videoInfoResponse) {
                        if (videoInfoResponse.getData() != null) {
                            callback.apply(videoInfoResponse.getData());
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        if (!isSessionExpired(e)) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Uses subscribe and adds to compositeDisposable directly rather than through addDisposable.
     * callbackAction may be null and runs after success or after any non-session error.
     */
    public void getBookmark(String assetId, Runnable callbackAction) {
        crmRepository.getBookmark(getAuthToken(), getAppLanguage(), getAccountToken(), Integer.valueOf(assetId), "android")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<BookmarkResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        compositeDisposable.add(d);
                    }

                    @Override
                    public void onSuccess(BookmarkResponse bookmarkResponse) {
                        // Stores the returned bookmark, tagged with the selected profile id,
                        // through updateBookmark; the response must carry data.
                        updateBookmark(new Bookmark(bookmarkResponse.getData().getBookmark(),
                                "1",
                                String.valueOf(bookmarkResponse.getData().getAssetId()),
                                getSelectedProfileId(), false));

                        if (callbackAction != null) {
                            callbackAction.run();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Loading is hidden before the session check, so an expired session also
                        // stops the spinner but skips the callback.
                        view.displayLoading(false);
                        if (isSessionExpired(e)) {
                            return;
                        }

                        if (callbackAction != null) {
                            callbackAction.run();
                        }
                    }
                });
    }

    public AssetResponse getAssetResponse() {
        return assetResponse;
    }

    /**
     * Stores the asset and resolves which episode becomes current. It takes the first playlist
     * entry (or currentEpisode when the playlist is empty), then the playlist entry matching the
     * account's recent episode id. For example, ids [101, 102, 103] with recent 102 give 102,
     * while recent 999 gives null and skips the view update.
     */
    public void setAssetResponse(AssetResponse assetResponse, Contents currentEpisode, Runnable callbackAction) {
        this.assetResponse = assetResponse;

        // This fallback is only used when the playlist is empty, in which case
        // setViewCurrentEpisode is not called below.
        Contents firstEpisode = assetResponse != null && assetResponse.getEpisodePlaylist() != null && !assetResponse.getEpisodePlaylist().isEmpty() ?  assetResponse.getEpisodePlaylist().get(0) : currentEpisode;

        if (this.accountAssetInfoResponse != null && this.accountAssetInfoResponse.getData() != null && accountAssetInfoResponse.getData().getRecentEpisode() != null) {
            // if we have episodes loaded, take the one matching the account asset info episode
            List<Contents> episodesList = assetResponse != null ? assetResponse.getEpisodePlaylist() : null ;

            if (episodesList != null && episodesList.size() > 0) {
                firstEpisode = ListUtils.findFirstOrNull(episodesList, predicate -> predicate != null && accountAssetInfoResponse.getData().getRecentEpisode().getEpisodeId() == predicate.getId());
            }
        }

        final Contents episode = firstEpisode;

        Runnable runnable = () -> {
            try {
                // Any exception here is logged so the bookmark fetch and callbackAction still run.
                setupFilteredConditionalButtons();
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (currentEpisode != null) {
                // Fetches the bookmark of the currentEpisode parameter, not of the resolved
                // episode, with a no-op callback so nothing waits for it.
                getBookmark(String.valueOf(currentEpisode.getId()), () -> {
                });
            }

            callbackAction.run();
        };

        // With a playlist, the current episode is set on the view (loading its season's account
        // data) before the runnable, so the buttons see the new current episode.
        if (assetResponse != null && assetResponse.getEpisodePlaylist() != null && !assetResponse.getEpisodePlaylist().isEmpty()) {
            setViewCurrentEpisode(assetResponse.getEpisodePlaylist(), episode, runnable);
        } else {
            runnable.run();
        }
    }

    public AssetEntitlementResponse getAssetEntitlementResponse() {
        return assetEntitlementResponse;
    }

    /**
     * Setting the entitlement immediately recomputes the filtered buttons.
     */
    public void setAssetEntitlementResponse(AssetEntitlementResponse assetEntitlementResponse) {
        this.assetEntitlementResponse = assetEntitlementResponse;
        setupFilteredConditionalButtons();
    }

    public EpisodesResponse getEpisodesResponse() {
        return episodesResponse;
    }

    /**
     * Caches the episodes. When an episode is chosen, the view's list and current episode are
     * updated and the buttons recomputed before the callback. With none chosen, the callback runs
     * without touching the view.
     */
    public void setEpisodesResponse(EpisodesResponse episodesResponse, @Nullable Contents episodeByIdOrFirst, Runnable callback) {
        this.episodesResponse = episodesResponse;

        if (episodeByIdOrFirst != null) {
            view.updateEpisodeList(episodesResponse.getData(), episodeByIdOrFirst);

            setViewCurrentEpisode(episodesResponse.getData(), episodeByIdOrFirst, () -> {
                setupFilteredConditionalButtons();
                callback.run();
            });
        } else {
            callback.run();
        }
    }

    /**
     * Attaches the cached account info to the asset before computing its buttons from the cached
     * entitlement and the view's current episode. Without a cached asset this does nothing.
     */
    public void setupFilteredConditionalButtons() {
        if (assetResponse != null) {
            assetResponse.getDataAsset().setAccountAssetInfoResponse(accountAssetInfoResponse);
            assetResponse.setupFilteredConditionalButtons(assetEntitlementResponse, view.getCurrentEpisode());
        }
    }

    public void setViewCurrentEpisode(Contents item) {
        view.setCurrentEpisode(item);
    }

    /**
     * A null episode runs the callback at once. Otherwise account episode info for the episode's
     * season is fetched first; the season id must parse as an int, and a value of 0 or less yields
     * null without a request.
     */
    public void setViewCurrentEpisode(List<Contents> episodespList, Contents epItem, Runnable callback) {
        if (epItem == null) {
            callback.run();
            return;
        }

        getAccountEpisodesInfo(Integer.parseInt(epItem.getSeasonId()), accountEpisodesResponse -> {

            if (assetResponse != null) {
                assetResponse.getDataAsset().setAccountEpisodesInfoResponse(accountEpisodesInfoResponse);
            }

            // Only episodes that have an entry in the season's account info receive the cached
            // account responses; the others keep whatever they had.
            ListUtils.forEach(episodespList, item -> {
                if (accountEpisodesInfoResponse != null && accountEpisodesInfoResponse.findAccountEpisodeInfo(item) != null) {
                    item.setAccountAssetInfoResponse(accountAssetInfoResponse);
                    item.setAccountEpisodesInfoResponse(accountEpisodesInfoResponse);
                }
            });

            // The view gets the list and current episode only after the account data is attached,
            // so it can read it at once.
            view.setCurrentEpisode(episodespList, epItem);
            callback.run();

            return false;
        });
    }

    /**
     * The key joins the account token and the season id. For example, token "abc", season "7" and
     * episode 42 store "42" under "abc7".
     */
    public void saveLastEpisode(Contents epItem) {
        SharedPreferencesUtilsKt.saveRecentEpisodes(getAccountToken() + epItem.getSeasonId(), String.valueOf(epItem.getId()));
    }

    /**
     * Returns the index of episodeId in the list when present. Otherwise it returns the index of
     * the episode saved by saveLastEpisode for the first item's season, and 0 when neither matches
     * or the list is empty. For example, ids [10, 11, 12] give 2 for episodeId 12, and 1 for
     * episodeId 99 with "11" saved.
     */
    public int getLastEpisodePosition(List<Contents> episodespList, int episodeId) {
        int index;

        if (!episodespList.isEmpty()) {
            String lastEpisodeId = SharedPreferencesUtilsKt.getRecentEpisode(getAccountToken() + episodespList.get(0).getSeasonId());
            index = 0;

            for (Contents contents : episodespList) {
                if (contents.getId() == episodeId) {
                    return index;
                }

                index ++;
            }

            if (lastEpisodeId != null && !lastEpisodeId.isEmpty()) {
                index = 0;

                for (Contents contents : episodespList) {
                    // The saved value must parse as an integer. It is converted for every element,
                    // and the boxed value is unboxed, so the comparison is numeric.
                    if (contents.getId() == Integer.valueOf(lastEpisodeId)) {
                        return index;
                    }

                    index ++;
                }
            }
        }

        return 0;
    }
}
