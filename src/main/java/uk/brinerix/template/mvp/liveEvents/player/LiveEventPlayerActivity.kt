/*
 * Plays a live event full screen and reacts to the event's status while it runs. onCreate reads
 * the asset's fields from the launch intent and asks the presenter for the event status and asset
 * details. It then registers listeners on a LiveEventsUpdateTracker, and the listener for ALL asks
 * the presenter for the status again. Presenter results come back through onStatusUpdated,
 * onVideoInfo, onFetchAssetDetails and onError, and player_view reports through the
 * PlayerCallbacks methods. Mutable flags carry state between these paths: a FINISHED status hands
 * over to PlayerActivity, while ENDED, PROCESSING_VOD, a finished video or repeated failures close
 * the screen.
 */
package uk.brinerix.template.mvp.liveEvents.player

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.Toast

import androidx.lifecycle.Lifecycle

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.util.ArrayList
import java.util.concurrent.TimeUnit

import kotlinx.android.synthetic.main.activity_live_event_player.*

import uk.brinerix.multiplayerview.settings.VideoSettings
import uk.brinerix.multiplayerview.videoFeaturesComponents.player.callbacks.PlayerCallbacks
import uk.brinerix.template.R
import uk.brinerix.template.extensions.isVisible
import uk.brinerix.template.extensions.setVisible
import uk.brinerix.template.managers.LiveEventsUpdateTracker
import uk.brinerix.template.models.dto.AssetResponse
import uk.brinerix.template.models.dto.VideoInfoResponse
import uk.brinerix.template.mvp.base.BaseActivity
import uk.brinerix.template.mvp.player.PlayerActivity
import uk.brinerix.template.utils.ImageUtils

class LiveEventPlayerActivity : BaseActivity(), LiveEventPlayerView, PlayerCallbacks {

    /**
     * Created lazily on first use, which is the status request in onCreate.
     */
    private val presenter by lazy { LiveEventPlayerPresenter(this) }

    private var assetId: Int = 0
    private lateinit var assetName: String
    private lateinit var castImageUrl: String
    private lateinit var portraitImageUrl: String
    private lateinit var landscapeImageUrl: String
    private lateinit var playlistId: String
    private lateinit var videoId: String
    /**
     * Incremented by the DISCONNECTED and ERROR listeners and reset to 0 only by the ALL listener.
     * A value above 0 tells onStatusUpdated that the stream recently failed.
     */
    private var disconnectedRetries = 0
    /**
     * Holds the last info from onVideoInfo, so that the "available" branch can replay it without
     * fetching again.
     */
    internal lateinit var videoInfo: VideoInfoResponse
    private var assetResponse: AssetResponse? = null
    private lateinit var updateTracker: LiveEventsUpdateTracker
    /**
     * Gates displayErrorMessage: the overlay is only shown while this is true and the overlay is
     * hidden.
     */
    private var playerHasError = false
    /**
     * Stores the playOnReady argument of onPlayerReady rather than readiness alone.
     */
    private var isPlayerReady = false
    /**
     * Set by onServerStoppedStreamingError and cleared in onPlayerReady. While it is set,
     * "available" re-runs onPlayerInitialized and "error" closes the screen.
     */
    private var isPlayBackStoppedFromServer = false
    /**
     * Lets a FINISHED status request the recorded asset only once. onError clears it so that a
     * later FINISHED can try again.
     */
    private var isLoadingVodStream = false

    /**
     * Non-null while the 3-second hide timer is pending. restartControlsTimer does nothing while
     * it is set.
     */
    private var controlsTimerDisposable: Disposable? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_live_event_player)
        goFullScreen()

        // Missing extras fall back to defaults: assetId stays 0, strings become empty and the
        // start date becomes 0.
        assetId = intent?.getIntExtra(ARG_ASSET_ID, assetId) ?: assetId
        assetName = intent?.getStringExtra(ARG_ASSET_NAME) ?: ""
        castImageUrl = intent?.getStringExtra(ARG_ASSET_CAST_IMAGE_URL) ?: ""
        portraitImageUrl = intent?.getStringExtra(ARG_ASSET_PORTRAIT_IMAGE_URL) ?: ""
        landscapeImageUrl = intent?.getStringExtra(ARG_ASSET_LANDSCAPE_IMAGE_URL) ?: ""
        playlistId = intent?.getStringExtra(ARG_PLAYLIST_ID) ?: ""
        videoId = intent?.getStringExtra(ARG_VIDEO_ID) ?: ""
        val eventStartDate = intent?.getLongExtra(ARG_ASSET_START_DATE, 0L) ?: 0L

        presenter.getEventStatus(assetId.toString())

        player_view.createPlayerView(this, this, null)

        // Returning true consumes the touch, so the player view never receives it. Each touch only
        // shows the top bar and starts the hide timer.
        player_view.setOnTouchListener { _, _ ->
            restartControlsTimer()
            true
        }

        back_arrow.setOnClickListener {
            onBackPressed()
        }

        // The tracker is bound to this activity's lifecycle. Its listeners are keyed by
        // EventStatus.
        updateTracker = LiveEventsUpdateTracker(lifecycle, eventStartDate, 0L)
        updateTracker.addListener(LiveEventsUpdateTracker.EventStatus.FINISHED) {
            loadVodStream(it)
        }
        updateTracker.addListener(LiveEventsUpdateTracker.EventStatus.PROCESSING_VOD) {
            onBackPressed()
        }
        updateTracker.addListener(LiveEventsUpdateTracker.EventStatus.ENDED) {
            onBackPressed()
        }
        // DISCONNECTED and ERROR share one counter. The screen closes once the count has
        // reached 9 and nothing is playing.
        updateTracker.addListener(LiveEventsUpdateTracker.EventStatus.DISCONNECTED) {
            // Example: with the count at 8, one more ERROR makes 9. If the player is not playing
            // the screen closes; if it is still playing the screen stays and the count keeps
            // rising.
            disconnectedRetries++
            if (!player_view.isPlaying && disconnectedRetries >= 9) {
                onBackPressed()
            }
        }
        updateTracker.addListener(LiveEventsUpdateTracker.EventStatus.ERROR) {
            disconnectedRetries++
            if (!player_view.isPlaying && disconnectedRetries >= 9) {
                onBackPressed()
            }
        }
        updateTracker.addListener(LiveEventsUpdateTracker.EventStatus.ALL) {
            // The counter resets only for a status other than ERROR or DISCONNECTED while the
            // player is actually playing. AVAILABLE during buffering keeps the count.
            if (it != LiveEventsUpdateTracker.EventStatus.ERROR && it != LiveEventsUpdateTracker.EventStatus.DISCONNECTED && player_view?.isPlaying == true) {
                disconnectedRetries = 0
            }
            presenter.getEventStatus(assetId.toString())
        }

        // isLoadingVodStream is still false here, so onFetchAssetDetails only stores this
        // response, which the cast callbacks use for the background image.
        presenter.getAssetDetails(assetId.toString(), LiveEventsUpdateTracker.EventStatus.ALL.getString(), playlistId)
    }

    /**
     * The status passed in (FINISHED from its listener) is sent as the status string of the asset
     * request.
     */
    private fun loadVodStream(it: LiveEventsUpdateTracker.EventStatus) {
        if (isLoadingVodStream) {
            return
        }
        isLoadingVodStream = true
        presenter.getAssetDetails(assetId.toString(), it.getString(), playlistId)
    }

    override fun onResume() {
        super.onResume()
        // Applied again on resume, since the system can bring the bars back while the activity is
        // away.
        goFullScreen()
    }

    override fun onDestroy() {
        super.onDestroy()

        // Disposing the timer stops doOnComplete from touching top_bar after destruction.
        controlsTimerDisposable?.dispose()
        controlsTimerDisposable = null
        player_view?.destroy()
    }

    override fun onStatusUpdated(status: String) {
        // Shows the message only when an error is flagged and the overlay is hidden; otherwise it
        // hides the overlay if the player is playing. If an error is flagged, the overlay is
        // already visible and nothing is playing, nothing changes.
        val displayErrorMessage: (message: Int) -> Unit = {
            if (!player_error_overlay.isVisible && playerHasError) {
                player_error_overlay.setVisible(true)
                player_error_message.text = presenter.loadString(getString(it))
                player_loading_container.setVisible(false)
            } else if (player_view.isPlaying) {
                player_error_overlay.setVisible(false)
            }
        }

        // Unknown strings map to AVAILABLE for the tracker, but the second when sends them, and
        // "canceled", to its else branch, which only hides the overlay.
        val eventStatus = when (status) {
            "available" -> LiveEventsUpdateTracker.EventStatus.AVAILABLE
            "canceled" -> LiveEventsUpdateTracker.EventStatus.CANCELLED
            "finished" -> LiveEventsUpdateTracker.EventStatus.FINISHED
            "ended" -> LiveEventsUpdateTracker.EventStatus.ENDED
            "disconnected" -> LiveEventsUpdateTracker.EventStatus.DISCONNECTED
            "error" -> LiveEventsUpdateTracker.EventStatus.ERROR
            "processing_vod" -> LiveEventsUpdateTracker.EventStatus.PROCESSING_VOD
            else -> LiveEventsUpdateTracker.EventStatus.AVAILABLE
        }

        when (status) {
            "available" -> {
                // Right after a disconnect or an error, clearing playVideoParams makes onVideoInfo
                // rebuild the stream from the last fetched info. The isInitialized check covers the
                // case where video info never arrived.
                if (disconnectedRetries > 0 && this::videoInfo.isInitialized &&
                        (updateTracker.currentStatus == LiveEventsUpdateTracker.EventStatus.DISCONNECTED ||
                                updateTracker.currentStatus == LiveEventsUpdateTracker.EventStatus.ERROR)) {
                    player_view?.pause()
                    player_view?.playVideoParams = null
                    onVideoInfo(videoInfo)
                    displayLoading(true)
                }
                // Re-running onPlayerInitialized restarts the controls timer and fetches the video
                // info again.
                if (isPlayBackStoppedFromServer) {
                    isPlayBackStoppedFromServer = false
                    onPlayerInitialized()
                    displayLoading(true)
                }
                if(player_view.isPlaying) {
                    displayLoading(false)
                }
                player_error_overlay.visibility = View.GONE
                playerHasError = false
            }
            "disconnected" -> {
                // When the player is ready but stalled, an error is flagged if it is buffering or
                // has failed before; otherwise a paused player is resumed. In any other case the
                // flag is cleared, so displayErrorMessage can only hide the overlay.
                if (isPlayerReady && !player_view.isPlaying) {
                    if (player_view.isBuffering) {
                        playerHasError = true
                        displayErrorMessage(R.string.event_status_stream_disconnected)
                    } else if (disconnectedRetries > 0) {
                        playerHasError = true
                        displayErrorMessage(R.string.event_status_stream_disconnected)
                    } else if (player_view.isPaused) {
                        player_view.resume()
                    }
                } else {
                    playerHasError = false
                    displayErrorMessage(R.string.event_status_stream_disconnected)
                }
            }
            "error" -> {
                // A stream that the server stopped, followed by an error status, closes the screen
                // instead of showing a message.
                if (isPlayBackStoppedFromServer) {
                    onBackPressed()
                } else {
                    displayErrorMessage(R.string.event_status_stream_error)
                }
            }
            else -> {
                player_error_overlay.visibility = View.GONE
            }
        }

        // Recorded after the branches above, so that they compare against the previous status.
        updateTracker.setCurrentStatus(eventStatus)
    }

    override fun onVideoInfo(videoInfo: VideoInfoResponse) {
        this.videoInfo = videoInfo

        // Null on first load or after the "available" branch clears it, so parameters are built
        // from the fetched stream. Otherwise the existing parameters are replayed.
        if (player_view.playVideoParams == null) {
            player_view.pause()
            player_view.playVideo(
                videoInfo.data?.stream?.createPlayVideoParams(
                    assetName,
                    assetId.toString(),
                    playlistId,
                    0,
                    castImageUrl,
                    portraitImageUrl,
                    landscapeImageUrl,
                    null
                )
            )
            player_view.resume()
        } else {
            player_view.pause()
            player_view.playVideo()
            player_view.resume()
        }
    }

    override fun onFetchAssetDetails(assetResponse: AssetResponse) {
        this.assetResponse = assetResponse

        // Only during the FINISHED hand-over: this opens the regular player with the asset and
        // closes this screen.
        if (isLoadingVodStream) {
            PlayerActivity.startActivity(this, assetResponse)
            finish()
        }
    }

    override fun displayLoading(isLoading: Boolean) {
        player_loading_container.visibility = if (isLoading) View.VISIBLE else View.GONE
    }

    override fun onError(error: uk.brinerix.template.models.dto.Error?) {
        // The flag is cleared before the lifecycle check, so a FINISHED status can retry even if
        // the failure came while the screen was in the background.
        isLoadingVodStream = false

        // When the screen is not resumed, the error is dropped without a toast and without
        // closing.
        if (!lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
            return
        }

        Toast.makeText(
            this, error?.description ?: presenter.loadString(getString(R.string.error_occurred_key)), Toast.LENGTH_SHORT
        ).show()

        if (!player_view.isPlaying) {
            onBackPressed()
        }
    }

    override fun onPlayerError(errorCode: String) {
        // onStatusUpdated ends by setting the tracker to DISCONNECTED, which replaces the ERROR
        // set here. playerHasError becomes true only after that call, so it takes effect on the
        // next status update.
        updateTracker.setCurrentStatus(LiveEventsUpdateTracker.EventStatus.ERROR)
        onStatusUpdated("disconnected")
        playerHasError = true
    }

    override fun onServerStoppedStreamingError(message: String) {
        isPlayBackStoppedFromServer = true
        presenter.getEventStatus(assetId.toString())
    }

    override fun onPlayerInitialized() {
        // Each initialisation shows the controls and requests the stream info; the result arrives
        // in onVideoInfo.
        restartControlsTimer()
        presenter.getVideoInfo(assetId.toString(), videoId, playlistId)
    }

    override fun onPlayerReady(playOnReady: Boolean) {
        isPlayerReady = playOnReady
        Log.d(this.javaClass.simpleName, "onPlayerReady: $playOnReady")
        isPlayBackStoppedFromServer = false
    }

    override fun showTapToCast() {
    }

    override fun onAdMarkerListLoaded(adMarkerTimeList: List<Long>, adMarkerPercentageList: List<Int>) {
    }

    override fun onAdBreakStarted() {
    }

    override fun onAdBreakEnded() {
    }

    override fun onCastSessionStarted() {
        background_image.visibility = View.VISIBLE
        // The image comes from the latest asset details and is null until they arrive.
        ImageUtils.setImage(background_image, assetResponse?.dataAsset?.image?.imageUrl)
    }

    override fun onCastSessionEnded() {
        background_image.visibility = View.GONE
    }

    override fun onCastStreamLoading() {
        displayLoading(true)
        ImageUtils.setImage(background_image, assetResponse?.dataAsset?.image?.imageUrl)
    }

    /**
     * Playback has moved to the cast device, so the expanded controller is shown and this screen
     * closes.
     */
    override fun onCastStreamLoaded() {
        displayLoading(false)
        showExpandedController()
        finish()
    }

    override fun updateOptions(
        subtitlesOptions: ArrayList<VideoSettings>,
        audioOptions: ArrayList<VideoSettings>,
        videoOptions: ArrayList<VideoSettings>
    ) {
    }

    override fun onVideoEnded() {
        onBackPressed()
    }

    override fun onBuffering() {
    }

    private fun restartControlsTimer() {
        if (controlsTimerDisposable == null) {
            if (!top_bar.isVisible) {
                top_bar.visibility = View.VISIBLE
            }

            // The empty Observable completes after a 3-second delay and is observed on the main
            // thread. Touches during the delay do not extend it.
            controlsTimerDisposable = Observable.empty<Any>()
                .delay(3, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnComplete {
                    top_bar.visibility = View.INVISIBLE

                    // Clearing the reference lets the next touch start a new timer.
                    if (controlsTimerDisposable != null && controlsTimerDisposable?.isDisposed == false) {
                        controlsTimerDisposable?.dispose()
                        controlsTimerDisposable = null
                    }
                }
                .subscribe()
        }
    }

    private fun goFullScreen() {
        val window = window
        val decorView = window.decorView
        // Immersive sticky fullscreen with hidden navigation
        decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                or View.SYSTEM_UI_FLAG_FULLSCREEN
                or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                or View.SYSTEM_UI_FLAG_LOW_PROFILE)
    }

    companion object {

        private const val ARG_ASSET_ID = "ARG_ASSET_ID"
        private const val ARG_ASSET_NAME = "ARG_ASSET_NAME"
        private const val ARG_ASSET_CAST_IMAGE_URL = "ARG_ASSET_CAST_IMAGE_URL"
        private const val ARG_ASSET_PORTRAIT_IMAGE_URL = "ARG_ASSET_PORTRAIT_IMAGE_URL"
        private const val ARG_ASSET_LANDSCAPE_IMAGE_URL = "ARG_ASSET_LANDSCAPE_IMAGE_URL"
        private const val ARG_PLAYLIST_ID = "ARG_PLAYLIST_ID"
        private const val ARG_VIDEO_ID = "ARG_VIDEO_ID"
        private const val ARG_ASSET_START_DATE = "ARG_ASSET_START_DATE"

        @JvmStatic
        fun startActivity(context: Context?, assetResponse: AssetResponse?) {
            // Returns silently when either argument is null.
            if (context == null || assetResponse == null) return
            val intent = Intent(context, LiveEventPlayerActivity::class.java)
            intent.putExtra(ARG_ASSET_ID, assetResponse.dataAsset.id)
            intent.putExtra(ARG_ASSET_NAME, assetResponse.dataAsset.name)
            intent.putExtra(ARG_ASSET_CAST_IMAGE_URL, assetResponse.dataAsset.castImageUrl)
            intent.putExtra(ARG_ASSET_PORTRAIT_IMAGE_URL, assetResponse.dataAsset.posterImageUrl)
            intent.putExtra(ARG_ASSET_LANDSCAPE_IMAGE_URL, assetResponse.dataAsset.wideBannerImageUrl)
            intent.putExtra(ARG_PLAYLIST_ID, assetResponse.dataAsset.playlistId)
            // May be null when the asset has no "live" stream; onCreate then uses an empty
            // videoId.
            intent.putExtra(ARG_VIDEO_ID, assetResponse.dataAsset.getStreamFromType("live")?.id)
            intent.putExtra(ARG_ASSET_START_DATE, assetResponse.dataAsset.eventStart)
            context.startActivity(intent)
        }
    }
}
