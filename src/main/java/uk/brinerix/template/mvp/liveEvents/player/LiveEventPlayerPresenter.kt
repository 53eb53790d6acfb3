/*
 * Each of the three requests runs on an io thread and delivers its result to the view on the main
 * thread. Every subscription is handed to BasePresenter.addDisposable, so the base presenter
 * tracks it with the rest of its work. The status request reports every failure, while the details
 * and video requests stay silent when isSessionExpired accepts the failure. Only getVideoInfo
 * shows the loading indicator, and here it is turned off only on failure.
 */
package uk.brinerix.template.mvp.liveEvents.player

import io.reactivex.SingleObserver
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import uk.brinerix.template.api.utils.ApiUtils
import uk.brinerix.template.models.dto.AssetResponse
import uk.brinerix.template.models.dto.LiveEventStatusResponse
import uk.brinerix.template.models.dto.VideoInfoResponse
import uk.brinerix.template.mvp.base.BasePresenter
import uk.brinerix.template.repositories.CmsRepositoryImpl

/**
 * The live player's requests: the event's status (polled by the screen), its details (for the
 * recording once it finished) and the video info of its live stream.
 */
class LiveEventPlayerPresenter(val view: LiveEventPlayerView) : BasePresenter(true) {
    /**
     * One repository for each presenter, shared by its three requests.
     */
    private val cmsRepository = CmsRepositoryImpl()

    fun getEventStatus(assetId: String) {
        // appLanguage comes from BasePresenter; "android" is sent as the platform.
        cmsRepository.getLiveEventStatus(appLanguage, "android", assetId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : SingleObserver<LiveEventStatusResponse> {
                    override fun onSubscribe(d: Disposable) {
                        addDisposable(d)
                    }

                    override fun onSuccess(response: LiveEventStatusResponse) {
                        // The status string reaches the view as the CMS gave it.
                        view.onStatusUpdated(response.data.eventStatus)
                    }

                    override fun onError(e: Throwable) {
                        view.onError(ApiUtils.getErrorFromThrowable(e))
                    }
                })
    }

    /**
     * The status and playlist id are forwarded, so the CMS can answer for the event's current
     * state, such as its recording once finished.
     */
    fun getAssetDetails(assetId: String, eventStatus: String, playlistId: String) {
        cmsRepository.fetchLiveEventsDetails(appLanguage, assetId, eventStatus, playlistId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : SingleObserver<AssetResponse> {
                    override fun onSubscribe(d: Disposable) {
                        addDisposable(d)
                    }

                    override fun onSuccess(response: AssetResponse) {
                        view.onFetchAssetDetails(response)
                    }

                    override fun onError(e: Throwable) {
                        // An expired session ends here without an error shown to the user.
                        if (isSessionExpired(e))
                            return

                        view.onError(ApiUtils.getErrorFromThrowable(e))
                    }
                })
    }

    fun getVideoInfo(assetId: String, videoId: String, playlistId: String) {
        // Shown before the request starts, on the caller's thread.
        view.displayLoading(true)
        // Only this request sends the user's auth token and the device layout.
        cmsRepository.fetchVideo(authToken, appLanguage, "android", ApiUtils.deviceLayout, assetId, videoId, playlistId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : SingleObserver<VideoInfoResponse> {
                    override fun onSubscribe(d: Disposable) {
                        addDisposable(d)
                    }

                    override fun onSuccess(response: VideoInfoResponse) {
                        view.onVideoInfo(response)
                    }

                    override fun onError(e: Throwable) {
                        // Hidden before the session check, so the indicator goes away even when no
                        // error is shown.
                        view.displayLoading(false)
                        if (isSessionExpired(e))
                            return

                        view.onError(ApiUtils.getErrorFromThrowable(e))
                    }
                })
    }
}
