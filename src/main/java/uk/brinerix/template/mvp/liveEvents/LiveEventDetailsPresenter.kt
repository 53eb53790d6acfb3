/*
 * Drives a live-event detail screen: it loads the asset, attaches entitlement data, and pushes
 * each result or error to LiveEventDetailsView. Every request subscribes on the io scheduler,
 * delivers on the main thread, and registers its Disposable through addDisposable. getAssetDetails
 * may chain into checkEntitlements, whose result is stored in entitlementResponse.
 * filterFullButtons later reads that stored result and rebuilds checker from it, so
 * purchase-dependent buttons reflect ownership only after an entitlement check has succeeded.
 * Reminder methods delegate to liveEventNotificationRepository, and getVideoInfo merges up to two
 * video requests into one view callback.
 */
package uk.brinerix.template.mvp.liveEvents

import androidx.room.EmptyResultSetException

import io.reactivex.Single
import io.reactivex.SingleObserver
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import uk.brinerix.template.api.utils.ApiUtils
import uk.brinerix.template.managers.LiveEventsUpdateTracker
import uk.brinerix.template.models.custom.LiveEventReminder
import uk.brinerix.template.models.dto.AssetEntitlementResponse
import uk.brinerix.template.models.dto.AssetLayout
import uk.brinerix.template.models.dto.AssetResponse
import uk.brinerix.template.models.dto.LiveEventStatusResponse
import uk.brinerix.template.models.dto.StoreProductIds
import uk.brinerix.template.models.dto.SuccessResponseWithData
import uk.brinerix.template.models.dto.VideoInfoResponse
import uk.brinerix.template.mvp.EntitlementsChecker
import uk.brinerix.template.mvp.base.BasePresenter
import uk.brinerix.template.repositories.CmsRepositoryImpl
import uk.brinerix.template.widgets.widgets.views.basic.BasicWidget

class LiveEventDetailsPresenter(val view: LiveEventDetailsView) : BasePresenter(true) {
    /**
     * Assigned only in checkEntitlements.onSuccess; while null, filterFullButtons treats the asset
     * as not purchased.
     */
    private var entitlementResponse: AssetEntitlementResponse? = null
    internal val cmsRepository = CmsRepositoryImpl()
    /**
     * Holds only these constructor defaults until filterFullButtons replaces it; it is replaced on
     * every call that finds buttonsPositioning.
     */
    var checker: EntitlementsChecker = EntitlementsChecker(liveEventStatus = null)
    var isFavourite = false
    /**
     * Changes only after the server accepts a rating, so it never holds a rating that failed to
     * save.
     */
    var userRating = 0
        private set

    /**
     * Loading is switched on here and switched off in every branch except the logged-in paid one,
     * where checkEntitlements takes over the indicator.
     */
    fun getAssetDetails(assetId: String, eventStatus: String, playlistId: String?) {
        view.displayLoading(true)

        cmsRepository.fetchLiveEventsDetails(
                appLanguage,
                assetId,
                eventStatus,
                playlistId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : SingleObserver<AssetResponse> {
                    override fun onSubscribe(d: Disposable) {
                        addDisposable(d)
                    }

                    override fun onSuccess(response: AssetResponse) {
                        val dataAsset = response.dataAsset
                        // Free-to-play is tested before login, so a free asset never triggers an
                        // entitlement request, even for a logged-in user.
                        if (dataAsset.isFreeToPlay) {
                            // The entitlement response is built locally with two default Data
                            // entries, with no network call; setupFilteredConditionalButtons
                            // decides what they mean.
                            val assetEntitlementResponse = AssetEntitlementResponse()
                            assetEntitlementResponse.data = mutableListOf(
                                    AssetEntitlementResponse.Data(),
                                    AssetEntitlementResponse.Data()
                            )
                            response.setupFilteredConditionalButtons(assetEntitlementResponse)
                            view.showAssetDetailsFrom(response)
                            view.displayLoading(false)
                        } else if (isUserLoggedIn) {
                            // The fetched AssetResponse is passed along so its buttons can be set
                            // up once the entitlement result arrives.
                            checkEntitlements(assetId, response)
                        } else {
                            // A logged-out user on a paid asset gets an empty entitlement
                            // response, so the buttons are set up with no entitlement data.
                            response.setupFilteredConditionalButtons(AssetEntitlementResponse())
                            view.showAssetDetailsFrom(response)
                            view.displayLoading(false)
                        }
                    }

                    override fun onError(e: Throwable) {
                        view.displayLoading(false)
                        // When isSessionExpired returns true, the error is not forwarded to
                        // view.onError; the loading indicator is still hidden first.
                        if (isSessionExpired(e))
                            return

                        view.onError(ApiUtils.getErrorFromThrowable(e))
                    }
                })
    }

    /**
     * The second step of the logged-in path in getAssetDetails; the view sees the asset only after
     * this request succeeds.
     */
    private fun checkEntitlements(assetID: String, assetResponse: AssetResponse) {
        view.displayLoading(true)

        crmRepository.checkAssetEntitlements(authToken, appLanguage, accountToken, "android", assetID)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : SingleObserver<AssetEntitlementResponse> {
                    override fun onSubscribe(d: Disposable) {
                        addDisposable(d)
                    }

                    override fun onSuccess(assetEntitlementResponse: AssetEntitlementResponse) {
                        view.displayLoading(false)
                        // Stored before the buttons are set up, so later filterFullButtons calls
                        // see the same isEntitled value.
                        entitlementResponse = assetEntitlementResponse
                        assetResponse.setupFilteredConditionalButtons(assetEntitlementResponse)
                        view.showAssetDetailsFrom(assetResponse)
                    }

                    override fun onError(e: Throwable) {
                        view.displayLoading(false)
                        if (isSessionExpired(e))
                            return

                        view.onError(ApiUtils.getErrorFromThrowable(e))
                    }
                })
    }

    /**
     * assetId.toLong() runs before any request, so a non-numeric id throws NumberFormatException
     * on the calling thread and nothing is sent.
     */
    fun addToFavourites(assetId: String) {
        crmRepository.setFavourite(authToken, appLanguage, accountToken, "android", assetId.toLong())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : SingleObserver<SuccessResponseWithData> {
                    override fun onSubscribe(d: Disposable) {
                        addDisposable(d)
                    }

                    override fun onSuccess(response: SuccessResponseWithData) {
                        // isSuccess is passed as the new favourite state: true means the asset is
                        // now a favourite.
                        view.updateFavourite(assetId, response.successResponse!!.isSuccess)
                        view.showToastMessage(response.successResponse!!.description)
                    }

                    // Errors other than an expired session are reported to the view.
                    override fun onError(e: Throwable) {
                        if (isSessionExpired(e))
                            return

                        view.onError(ApiUtils.getErrorFromThrowable(e))
                    }
                })
    }

    /**
     * Also calls toLong() on the id, so it has the same non-numeric behaviour as addToFavourites.
     */
    fun removeFromFavourites(assetId: String) {
        crmRepository.removeFavourite(authToken, appLanguage, accountToken, "android", assetId.toLong())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : SingleObserver<SuccessResponseWithData> {
                    override fun onSubscribe(d: Disposable) {
                        addDisposable(d)
                    }

                    override fun onSuccess(response: SuccessResponseWithData) {
                        // The flag is inverted because a successful removal means the asset is no
                        // longer a favourite; a reported failure leaves it shown as a favourite.
                        view.updateFavourite(assetId, !response.successResponse!!.isSuccess)
                        view.showToastMessage(response.successResponse!!.description)
                    }

                    override fun onError(e: Throwable) {
                        if (isSessionExpired(e))
                            return

                        view.onError(ApiUtils.getErrorFromThrowable(e))
                    }
                })
    }

    /**
     * Unlike the favourite methods, this one shows the loading indicator and reports errors as a
     * toast rather than through view.onError.
     */
    fun setUserRating(assetId: Int, rating: Int) {
        view.displayLoading(true)
        crmRepository.setUserRating(authToken, appLanguage, accountToken, "android", assetId, rating)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : SingleObserver<SuccessResponseWithData> {
                    override fun onSubscribe(d: Disposable) {
                        addDisposable(d)
                    }

                    override fun onSuccess(successResponseWithData: SuccessResponseWithData) {
                        view.displayLoading(false)
                        // userRating is updated before the view, so a read triggered by
                        // displayUserRating already sees the new value.
                        userRating = rating
                        view.displayUserRating(rating)
                        view.showToastMessage(successResponseWithData.successResponse!!.description)
                    }

                    override fun onError(e: Throwable) {
                        view.displayLoading(false)
                        if (isSessionExpired(e))
                            return

                        // The error is shown through its description text only.
                        view.showToastMessage(ApiUtils.getErrorFromThrowable(e).description)
                    }
                })
    }

    /**
     * Neither the loading indicator nor isSessionExpired is used here, so every error, an expired
     * session included, reaches view.onError.
     */
    fun getEventStatus(assetId: String) {
        cmsRepository.getLiveEventStatus(appLanguage, "android", assetId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : SingleObserver<LiveEventStatusResponse> {
                    override fun onSubscribe(d: Disposable) {
                        addDisposable(d)
                    }

                    override fun onSuccess(response: LiveEventStatusResponse) {
                        view.onStatusUpdated(response.data.eventStatus)
                    }

                    override fun onError(e: Throwable) {
                        view.onError(ApiUtils.getErrorFromThrowable(e))
                    }
                })
    }

    /**
     * Returns the subset of unfiltered that should be visible; matching is by action, lowercased.
     * An empty list is returned whenever data, screen, layout or buttonsPositioning is null.
     */
    fun filterFullButtons(
            assetResponse: AssetResponse?,
            status: LiveEventsUpdateTracker.EventStatus?,
            unfiltered: List<AssetLayout.ConditionalButton>
    ): List<AssetLayout.ConditionalButton> {
        // Only the first product is inspected; true when it lists no "google play" gateway
        fun stringListContainsGooglePlay(list: List<StoreProductIds>?): Boolean {
            // Traced: a null or empty list gives false; first product gateways ["google play"]
            // gives false; first product gateways ["web"] gives true, and later products are never
            // examined.
            list?.forEach { prodId ->
                prodId.paymentGateways.firstOrNull {
                    // The comparison is exact and case-sensitive, so "Google Play" does not match.
                    it.gateway == "google play"
                }?.let { return false }
                        ?: return true
            }
            return false
        }

        assetResponse?.data?.screen?.layout?.buttonsPositioning?.let {
            // Each feature counts only when its flag is explicitly true, so a null appSettings
            // hides the purchase, favourite and rate buttons.
            val profileFeatures = appSettings?.userConfigurations?.profileFeatures
            val canPurchase = profileFeatures?.isPurchasesActive == true
            val canFavorite = profileFeatures?.isFavoritesActive == true
            val canRate = profileFeatures?.isRatingActive == true

            val isPurchased = entitlementResponse?.isEntitled ?: false
            // Only buy and rent read this value, and they need it to be true.
            val isGooglePlayAvailable = stringListContainsGooglePlay(assetResponse.data.asset?.storeProductIds)

            // Rebuilt on every call with the current status and entitlement, so canSignIn,
            // canSubscribe and canPlay below reflect the latest state.
            checker = EntitlementsChecker(
                    isFreeToPlay = assetResponse.data.asset.isFreeToPlay,
                    hasRegularAccount = isUserLoggedInWithRegularAccount,
                    assetEntitled = isPurchased,
                    liveEventStatus = status,
                    hasSVOD = assetResponse.data.asset.hasSvod()
            )

            // Actions with no matching branch, and a "trailer" action on an asset with no streams,
            // fall through to the false at the end.
            return unfiltered.filter { conditionalButton ->


                when (conditionalButton.action.lowercase()) {
                    "share" -> return@filter true
                    "signin" -> return@filter checker.canSignIn
                    "subscribe" -> return@filter checker.canSubscribe
                    "favorite" -> return@filter canFavorite
                    "rate" -> return@filter canRate
                    "download" -> return@filter false
                    "more_info" -> return@filter true
                    "trailer" -> {
                        // Only the first stream decides; streams [live, trailer] hide the trailer
                        // button, and a null first stream also hides it.
                        if (assetResponse.data.asset.streams.size > 0) {
                            val firstStream = assetResponse.data.asset.streams[0]
                            return@filter firstStream?.type?.lowercase() == "trailer"
                        }
                    }
                    "reminder" -> {
                        val liveEventStatus = status
                        // Shown only for free-to-play assets in one of the three pre-start states;
                        // a null status, or any other state such as a live one, hides the
                        // reminder.
                        return@filter assetResponse.data.asset.isFreeToPlay &&
                                liveEventStatus != null &&
                                (liveEventStatus == LiveEventsUpdateTracker.EventStatus.PRE_10MINUTES ||
                                        liveEventStatus == LiveEventsUpdateTracker.EventStatus.PRE_1HOUR ||
                                        liveEventStatus == LiveEventsUpdateTracker.EventStatus.PRE_START)
                    }

                    "buy" -> {
                        // Shown only when the asset is paid, purchases are enabled,
                        // entitlementResponse does not report entitlement, and the gateway check
                        // passed.
                        return@filter !assetResponse.data.asset.isFreeToPlay && canPurchase && !isPurchased && isGooglePlayAvailable
                    }
                    "rent" -> {
                        // Uses exactly the same condition as buy, so the two buttons are always
                        // shown or hidden together.
                        return@filter !assetResponse.data.asset.isFreeToPlay && canPurchase && !isPurchased && isGooglePlayAvailable
                    }
                    "play" -> {
                        return@filter checker.canPlay
                    }
                }

                return@filter false
            }
        }
        return emptyList()
    }

    /**
     * Returns the Long produced by addReminder unchanged and runs synchronously on the caller's
     * thread.
     */
    fun addLiveReminder(liveEventReminder: LiveEventReminder): Long {
        return liveEventNotificationRepository.addReminder(liveEventReminder)
    }

    fun updateReminderIfExist(liveEventReminder: LiveEventReminder) {
        // Only the id and startTimeInMills of the passed reminder are used; no other field is
        // written.
        liveEventNotificationRepository.updateLiveReminder(liveEventReminder.id, liveEventReminder.startTimeInMills)
    }

    fun removePastReminders(currentTimeInMills: Long) {
        // The cutoff is supplied by the caller; which reminders count as past is decided by the
        // repository.
        liveEventNotificationRepository.removePastReminders(currentTimeInMills)
    }

    /**
     * Reports whether a reminder exists for the asset, and passes the asset data back so the view
     * can act on it in either case.
     */
    fun searchLiveReminder(assetResponse: AssetResponse.Data) {
        liveEventNotificationRepository.searchReminder(assetResponse.asset.id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : SingleObserver<LiveEventReminder> {
                    override fun onSubscribe(d: Disposable) {
                        addDisposable(d)
                    }

                    override fun onSuccess(reminder: LiveEventReminder) {
                        view.onReminderFound(reminder, assetResponse)
                    }

                    override fun onError(e: Throwable) {
                        // Room signals a Single query with no matching row through
                        // EmptyResultSetException; that case is answered with onReminderNotFound
                        // and leaves the loading state unchanged.
                        if (e is EmptyResultSetException) {
                            view.onReminderNotFound(assetResponse)
                            return
                        }

                        view.displayLoading(false)
                        if (isSessionExpired(e))
                            return

                        view.onError(ApiUtils.getErrorFromThrowable(e))
                    }

                })
    }

    /**
     * Uses the same lookup as searchLiveReminder, but a missing reminder is silent: only an
     * existing reminder causes a view call.
     */
    fun checkReminderAlreadyAdded(assetResponse: AssetResponse.Data) {
        liveEventNotificationRepository.searchReminder(assetResponse.asset.id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : SingleObserver<LiveEventReminder> {
                    override fun onSubscribe(d: Disposable) {
                        addDisposable(d)
                    }

                    override fun onSuccess(reminder: LiveEventReminder) {
                        view.onReminderExistsUpdateButton(reminder)
                    }

                    override fun onError(e: Throwable) {
                        if (e is EmptyResultSetException) {
                            return
                        }

                        view.displayLoading(false)
                        if (isSessionExpired(e))
                            return

                        view.onError(ApiUtils.getErrorFromThrowable(e))
                    }
                })
    }

    /**
     * Each id that is non-null and non-empty adds one fetchVideo request to singles, so zip runs
     * with zero, one or two sources.
     */
    fun getVideoInfo(assetId: String, eventVideoId: String?, vodVideoId: String?, playlistId: String?) {
        view.displayLoading(true)
        val singles: MutableList<Single<VideoInfoResponse>> = ArrayList()

        val addRequest = { id: String? ->
            if (id != null && id.isNotEmpty()) {
                val singleRequest = cmsRepository.fetchVideo(
                        authToken,
                        appLanguage,
                        "android",
                        ApiUtils.deviceLayout,
                        assetId,
                        id,
                        playlistId
                )
                singles.add(singleRequest)
            }
        }

        // The event request is added first, but the results are matched by id below rather than by
        // their position in the list.
        addRequest.invoke(eventVideoId)
        addRequest.invoke(vodVideoId)

        // zip emits only when every request succeeds; one failure sends the whole call to onError
        // with no partial result.
        Single.zip(singles) { objects: Array<Any> ->
            val responses: MutableList<VideoInfoResponse> = ArrayList()
            for (any in objects) {
                // zip hands the results over as Array<Any>, so each is type-checked before it goes
                // into the list.
                if (any is VideoInfoResponse) {
                    responses.add(any)
                }
            }
            responses
        }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : SingleObserver<List<VideoInfoResponse>> {
                    override fun onSubscribe(d: Disposable) {
                        addDisposable(d)
                    }

                    override fun onSuccess(responses: List<VideoInfoResponse>) {
                        view.displayLoading(false)
                        // Each slot takes the first response whose isSameVideoId matches: with ids
                        // A and B, responses [B, A] still give onVideoInfo(A, B); a null or
                        // unmatched id gives null.
                        val findResponse = findResponse@{ id: String? ->
                            for (response in responses) {
                                if (response.isSameVideoId(id)) return@findResponse response
                            }
                            null
                        }
                        view.onVideoInfo(findResponse.invoke(eventVideoId), findResponse.invoke(vodVideoId))
                    }

                    // There is no isSessionExpired check here, so an expired session reaches
                    // view.onError like any other failure.
                    override fun onError(e: Throwable) {
                        view.displayLoading(false)
                        view.onError(ApiUtils.getErrorFromThrowable(e))
                    }
                })
    }

    fun loadMoreRelatedItems(widget: BasicWidget, nextUrl: String) {
    }
}
