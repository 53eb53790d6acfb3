/*
 * Runs the player screen's backend requests and hands every result to PlayerView on the main
 * thread. Requests that belong to the video being opened join videoDisposables: asset,
 * entitlement, PIN, stream and bookmark fetch. cancelVideoRequest and detach can drop all of them
 * at once. Schedule, related pages, favourites and bookmark saves go through addDisposable
 * instead, so cancelling a video leaves them running. Errors for which isSessionExpired is true
 * reach no view method.
 */
package uk.brinerix.template.mvp.player;

import io.reactivex.CompletableObserver;
import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import uk.brinerix.template.api.utils.ApiUtils;
import uk.brinerix.template.models.custom.PlayerContent;
import uk.brinerix.template.models.dto.AssetEntitlementResponse;
import uk.brinerix.template.models.dto.AssetListResponse;
import uk.brinerix.template.models.dto.AssetResponse;
import uk.brinerix.template.models.dto.Bookmark;
import uk.brinerix.template.models.dto.BookmarkResponse;
import uk.brinerix.template.models.dto.Contents;
import uk.brinerix.template.models.dto.EpgResponse;
import uk.brinerix.template.models.dto.PlaylistAssetsResponse;
import uk.brinerix.template.models.dto.SuccessResponseWithData;
import uk.brinerix.template.models.dto.VideoInfo;
import uk.brinerix.template.models.dto.VideoInfoResponse;
import uk.brinerix.template.mvp.base.BasePresenter;
import uk.brinerix.template.repositories.CmsRepositoryImpl;
import uk.brinerix.template.repositories.CrmRepositoryImpl;
import uk.brinerix.template.utils.AppUtils;

/**
 * Presenter of the player screen. Getting a video goes: the asset's details, then (for the full
 * video) its entitlement, which the view checks against the parental controls, then the stream
 * (getVideoInfo) and the bookmark to start from, with the related assets' first page. Trailers
 * skip the entitlement. Every request is observed on the main thread.
 */
public class PlayerPresenter extends BasePresenter {

    /**
     * Lower-case constants. trailer plays the asset's "trailer" stream without an entitlement
     * check; full goes through the free, entitlement or signed-out branches.
     */
    public enum VideoType {
        trailer, full
    }

    private final PlayerView view;
    private final CmsRepositoryImpl cmsRepository;
    private final CrmRepositoryImpl crmRepository;
    /**
     * The requests of the video being fetched, which cancelVideoRequest drops.
     */
    private final CompositeDisposable videoDisposables = new CompositeDisposable();

    public PlayerPresenter(PlayerView view, CmsRepositoryImpl cmsRepository, CrmRepositoryImpl crmRepository) {
        super(true);
        this.view = view;
        this.cmsRepository = cmsRepository;
        this.crmRepository = crmRepository;
    }

    public void getVideo(final PlayerContent playerContent, final VideoType videoType) {
        // A null content returns before displayLoadingVideo, so the view gets no loading state and
        // no request is made.
        if (playerContent == null) {
            return;
        }
        view.displayLoadingVideo(playerContent);
        // Asset details are fetched without the auth token. The content's asset id and playlist id
        // go with the fixed "android" device type and ApiUtils.deviceLayout.
        cmsRepository.fetchAssetDetails(getAppLanguage(), "android", ApiUtils.deviceLayout, playerContent.getAssetId(), null, null, playerContent.getPlaylistId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<AssetResponse>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        // Joining videoDisposables lets cancelVideoRequest drop this fetch when
                        // another video is chosen before it returns.
                        videoDisposables.add(d);
                    }

                    @Override
                    public void onSuccess(@NonNull AssetResponse assetResponse) {
                        Contents asset = assetResponse.getData() != null ? assetResponse.getData().getAsset() : null;
                        // A response with no data, or data with no asset, ends the chain with an
                        // Error whose description is empty.
                        if (asset == null) {
                            view.displayVideoError(new uk.brinerix.template.models.dto.Error(""));
                            return;
                        }

                        if (videoType == VideoType.trailer) {
                            VideoInfo trailer = asset.getStreamFromType("trailer");
                            if (trailer == null) {
                                // An empty description makes the view show its no-trailer text.
                                view.displayVideoError(new uk.brinerix.template.models.dto.Error(""));
                            } else {
                                view.setTitle(asset.getName());
                                // Trailers go straight to the stream request, passing the
                                // trailer's stream id.
                                getVideoInfo(playerContent, trailer.getId());
                            }
                        } else if (asset.isFreeToPlay()) {
                            // Free assets need no entitlement request.
                            List<AssetEntitlementResponse.Data> list = new ArrayList<>();
                            // The view gets a locally built list holding one "free" entry instead
                            // of a backend answer.
                            list.add(new AssetEntitlementResponse.Data("free", null));
                            view.onCheckEntitlements(new AssetEntitlementResponse(list), assetResponse, playerContent);
                        } else if (isUserLoggedIn()) {
                            // The numeric asset id is turned into text for the entitlement call.
                            // The asset response and content travel along so the view can continue
                            // without fetching again.
                            checkEntitlements(String.valueOf(asset.getId()), assetResponse, playerContent);
                        } else {
                            // Nobody signed in: no entitlements.
                            view.onCheckEntitlements(new AssetEntitlementResponse(new ArrayList<>()), assetResponse, playerContent);
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        // When the session has expired, the view is not told. Its loading state
                        // stays as displayLoadingVideo left it.
                        if (isSessionExpired(e)) {
                            return;
                        }
                        view.displayVideoError(ApiUtils.getErrorFromThrowable(e));
                    }
                });
    }

    public void checkEntitlements(String assetId, final AssetResponse assetResponse, final PlayerContent playerContent) {
        crmRepository.checkAssetEntitlements(getAuthToken(), getAppLanguage(), getAccountToken(), "android", assetId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<AssetEntitlementResponse>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        videoDisposables.add(d);
                    }

                    @Override
                    public void onSuccess(@NonNull AssetEntitlementResponse response) {
                        // Every successful answer goes to the view, along with the asset and
                        // content that started the chain.
                        view.onCheckEntitlements(response, assetResponse, playerContent);
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        if (isSessionExpired(e)) {
                            return;
                        }
                        view.displayVideoError(ApiUtils.getErrorFromThrowable(e));
                    }
                });
    }

    public void checkParentalPin(String pin, final AssetResponse assetResponse, final PlayerContent playerContent) {
        crmRepository.checkParentalPin(getAuthToken(), getAppLanguage(), getAccountToken(), "android", pin)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CompletableObserver() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // PIN checks also join the video's requests, so cancelling the video drops
                        // a pending check.
                        videoDisposables.add(d);
                    }

                    @Override
                    public void onComplete() {
                        // The PIN is recorded in AppUtils as entered before the view hears of
                        // success.
                        AppUtils.setHasInsertedParentalPin(true);
                        view.onPinCheck(true, null, assetResponse, playerContent);
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (isSessionExpired(e)) {
                            return;
                        }
                        // On failure the view gets false and the error's description. The asset
                        // and content are passed back so the view can retry or stop.
                        view.onPinCheck(false, ApiUtils.getErrorFromThrowable(e).getDescription(), assetResponse, playerContent);
                    }
                });
    }

    /**
     * The stream of the item, then its bookmark (seconds) from the account, handed to the view
     * with the stream.
     */
    public void getVideoInfo(final PlayerContent playerContent, String streamId) {
        // Unlike the asset details, the stream request carries the auth token.
        cmsRepository.fetchVideo(getAuthToken(), getAppLanguage(), "android", ApiUtils.deviceLayout, playerContent.getAssetId(), streamId, playerContent.getPlaylistId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<VideoInfoResponse>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        videoDisposables.add(d);
                    }

                    @Override
                    public void onSuccess(@NonNull VideoInfoResponse videoInfoResponse) {
                        // The item may play: the list it was played from (its playlist), or else
                        // its related assets, can follow.
                        view.onRelatedUrl(playerContent.getPlaylistId() != null && !playerContent.getPlaylistId().isEmpty()
                                ? ApiUtils.getBaseUrl() + "playlists/" + playerContent.getPlaylistId() + "/contents"
                                : ApiUtils.getBaseUrl() + "assets/" + playerContent.getAssetId() + "/related");
                        // The asset id must be a decimal string, because Integer.parseInt throws
                        // on anything else.
                        final int assetId = Integer.parseInt(playerContent.getAssetId());
                        // Deferred so onVideo reads the bookmark from the device only after
                        // getBookmark has had the chance to store the account's value there.
                        Runnable onBookmark = () -> {
                            view.displayVideoLoaded();
                            view.onVideo(videoInfoResponse.getData(), playerContent.getAssetId(), getBookmarkByAssetId(assetId, playerContent.isOfflineMode()));
                        };
                        // Signed-out users skip the request and start from whatever bookmark the
                        // device already holds.
                        if (isUserLoggedIn()) {
                            getBookmark(assetId, onBookmark);
                        } else {
                            onBookmark.run();
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        if (isSessionExpired(e)) {
                            return;
                        }
                        view.displayVideoError(ApiUtils.getErrorFromThrowable(e));
                    }
                });
    }

    /**
     * Keeps the account's bookmark of the asset on the device; then, or when it can't be had,
     * runs the callback.
     */
    private void getBookmark(int assetId, final Runnable callback) {
        crmRepository.getBookmark(getAuthToken(), getAppLanguage(), getAccountToken(), assetId, "android")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<BookmarkResponse>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        videoDisposables.add(d);
                    }

                    @Override
                    public void onSuccess(@NonNull BookmarkResponse bookmarkResponse) {
                        Bookmark bookmark = bookmarkResponse.getData();
                        // A response without data leaves the device's bookmark as it was.
                        if (bookmark != null) {
                            // Stored for the selected profile with the same final true flag that
                            // saveBookmark sets only after the backend confirms its save.
                            updateBookmark(new Bookmark(bookmark.getBookmark(), bookmark.getType(), assetId, getSelectedProfileId(), true));
                        }
                        callback.run();
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        // A failed fetch still runs the callback, so a bookmark error never stops
                        // the video from starting.
                        callback.run();
                    }
                });
    }

    /**
     * Saves where the user left the asset: on the device, and for the account.
     */
    public void saveBookmark(int assetId, long bookmarkInSeconds) {
        // Saved on the device first, for signed-out users too, with type "1" and the final flag
        // false until the backend confirms.
        updateBookmark(new Bookmark(bookmarkInSeconds, "1", assetId, getSelectedProfileId(), false));
        if (!isUserLoggedIn()) {
            return;
        }
        // On completion the same bookmark is stored again with the flag true, and errors are only
        // printed. Because it uses addDisposable, cancelVideoRequest does not stop a save.
        addDisposable(crmRepository.bookmark(getAuthToken(), getAppLanguage(), getAccountToken(), "android", assetId, bookmarkInSeconds)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(() -> updateBookmark(new Bookmark(bookmarkInSeconds, "1", assetId, getSelectedProfileId(), true)),
                        Throwable::printStackTrace));
    }

    /**
     * Drops the requests of the video being fetched.
     */
    public void cancelVideoRequest() {
        // clear disposes the current requests but keeps the composite usable, so the next getVideo
        // can add to it.
        videoDisposables.clear();
    }

    /**
     * Today's programmes of the channels, for the live list.
     */
    public void getSchedule() {
        // Passes the current time in whole seconds; for example, 1,234,567 ms becomes 1,234 s.
        cmsRepository.fetchEpg(getAppLanguage(), "android", ApiUtils.deviceLayout, System.currentTimeMillis() / 1000L, null, null, null)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<EpgResponse>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        addDisposable(d);
                    }

                    @Override
                    public void onSuccess(@NonNull EpgResponse epgResponse) {
                        // Null data becomes an empty list, so the view never receives null.
                        view.onSchedule(epgResponse.getData() != null ? epgResponse.getData() : new ArrayList<>());
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        // The error's details are dropped; the view only learns that loading
                        // failed.
                        view.onScheduleError();
                    }
                });
    }

    /**
     * A page of the related list; the view gets the next page's address, or hears there is none.
     */
    public void loadContentRelated(String url) {
        // The URL is either the one from onRelatedUrl or a previous page's next address.
        cmsRepository.fetchContentRelated(getAppLanguage(), url)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<PlaylistAssetsResponse>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        addDisposable(d);
                    }

                    @Override
                    public void onSuccess(@NonNull PlaylistAssetsResponse response) {
                        // An empty page ends paging the same way an error does.
                        if (response.getContents() == null || response.getContents().isEmpty()) {
                            view.displayNoMoreRelated();
                            return;
                        }
                        // Missing pagination, or a missing URL block, gives a null next address,
                        // and the view receives that null.
                        String next = response.getPagination() != null && response.getPagination().getUrl() != null
                                ? response.getPagination().getUrl().getNext() : null;
                        view.displayRelated(response, next);
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        view.displayNoMoreRelated();
                    }
                });
    }

    public void setFavourite(Integer assetId) {
        crmRepository.setFavourite(getAuthToken(), getAppLanguage(), getAccountToken(), "android", assetId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<SuccessResponseWithData>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        addDisposable(d);
                    }

                    @Override
                    public void onSuccess(@NonNull SuccessResponseWithData response) {
                        // Changed in the view only after the backend accepts; a failure shows the
                        // error's description instead.
                        view.updateFavourite(assetId, true);
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        view.onError(ApiUtils.getErrorFromThrowable(e).getDescription());
                    }
                });
    }

    public void removeFavourite(Integer assetId) {
        crmRepository.removeFavourite(getAuthToken(), getAppLanguage(), getAccountToken(), "android", assetId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<SuccessResponseWithData>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        addDisposable(d);
                    }

                    @Override
                    public void onSuccess(@NonNull SuccessResponseWithData response) {
                        // Same pattern as setFavourite, with false after the backend accepts the
                        // removal.
                        view.updateFavourite(assetId, false);
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        view.onError(ApiUtils.getErrorFromThrowable(e).getDescription());
                    }
                });
    }

    /**
     * The signed-in profile's favourites (the repository also keeps them with the user info).
     */
    public void getFavourites() {
        // Signed-out users get no request and no view call.
        if (!isUserLoggedIn()) {
            return;
        }
        crmRepository.getFavourites(getAuthToken(), getAppLanguage(), getAccountToken(), null, null, 0, null, null)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<AssetListResponse>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        addDisposable(d);
                    }

                    @Override
                    public void onSuccess(@NonNull AssetListResponse response) {
                        // The response body is not read: the view gets the favourites held in the
                        // user info. Errors are ignored without telling the view.
                        view.updateFavourites(getUserInfo().getFavourites());
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                    }
                });
    }

    @Override
    protected void detach() {
        // Video requests are cleared before the base presenter detaches.
        videoDisposables.clear();
        super.detach();
    }
}
