package uk.brinerix.multiplayerview

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.net.Uri
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewGroup
import android.widget.FrameLayout
import com.brightcove.player.edge.OfflineCallback
import com.brightcove.player.edge.VideoListener
import com.brightcove.player.event.EventType
import com.brightcove.player.model.CuePoint
import com.brightcove.player.model.Video
import com.brightcove.player.offline.ExternalFileCreator
import com.brightcove.player.view.BrightcoveExoPlayerVideoView
import java.util.ArrayList
import java.util.Locale
import uk.brinerix.analytics.events.Event
import uk.brinerix.multiplayerview.data.models.videoParams.PlayVideoParams
import uk.brinerix.multiplayerview.settings.MultiPlayerViewSettings
import uk.brinerix.multiplayerview.settings.VideoSettings
import uk.brinerix.multiplayerview.utils.OfflineCatalogContainer
import uk.brinerix.multiplayerview.utils.OnlineCatalogContainer
import uk.brinerix.multiplayerview.videoFeaturesComponents.cast.CastHandler
import uk.brinerix.multiplayerview.videoFeaturesComponents.player.AssetChangeController
import uk.brinerix.multiplayerview.videoFeaturesComponents.player.callbacks.PlayerCallbacks
import uk.brinerix.multiplayerview.videoFeaturesComponents.player.callbacks.PlayerSettingsCallbacks

/**
 * The library's player view: plays a [PlayVideoParams] through the Brightcove player, found in the
 * account's catalogue by its video id (or played from its stream url), and reports the player's
 * events to the host's [PlayerCallbacks].
 */
open class MultiPlayerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private var videoView: BrightcoveExoPlayerVideoView? = null
    private var playerCallbacks: PlayerCallbacks? = null
    private var analyticsEvent: Event? = null
    private var catalogContainer: OnlineCatalogContainer? = null
    private val assetChangeController = AssetChangeController()

    // Set by the host view that casts, so that pausing or destroying can reach the cast session
    var castHandler: CastHandler? = null

    // The video to play; null until one is given (or after the host clears it)
    var playVideoParams: PlayVideoParams? = null

    // Whether playback starts (or goes on) once the video is ready
    private var playWhenReady = false

    // A catalogue request is on its way
    private var isLoadingVideo = false
    private var isPlayerBuffering = false
    private var isAdBreakRunning = false

    private var closedCaptionMargin = 0f

    /**
     * Creates the player inside this view and tells the host it is initialized and ready.
     * @param analyticsEvent tracked with the player settings' analytics each time a video starts
     */
    fun createPlayerView(activity: Activity, playerCallbacks: PlayerCallbacks?, analyticsEvent: Event?) {
        this.playerCallbacks = playerCallbacks
        this.analyticsEvent = analyticsEvent
        if (videoView == null) {
            val brightcoveVideoView = BrightcoveExoPlayerVideoView(activity)
            addView(brightcoveVideoView, LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
            videoView = brightcoveVideoView
            addPlayerListeners(brightcoveVideoView)
        }
        playerCallbacks?.onPlayerInitialized()
        // Ready once the host has set itself up, after this call
        post { playerCallbacks?.onPlayerReady(true) }
    }

    fun isPlayerViewCreated() = videoView != null

    private var controlsAvailable = true

    /**
     * Whether the viewer may handle the player here; a preview (the TV guide's) takes no touches.
     */
    fun setControlsAvailable(available: Boolean) {
        controlsAvailable = available
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean = !controlsAvailable || super.onInterceptTouchEvent(ev)

    private fun addPlayerListeners(brightcoveVideoView: BrightcoveExoPlayerVideoView) {
        val eventEmitter = brightcoveVideoView.eventEmitter
        eventEmitter.on(EventType.DID_SET_VIDEO) {
            onVideoSet(it.properties[EventType.VIDEO] as Video)
        }
        eventEmitter.on(EventType.DID_PLAY) {
            analyticsEvent?.let { event -> MultiPlayerViewSettings.playerSettings.analytics.track(event) }
            // The host's controls follow the player's play state.
            playerCallbacks?.onPlayerReady(true)
        }
        eventEmitter.on(EventType.DID_PAUSE) {
            playerCallbacks?.onPlayerReady(false)
        }
        eventEmitter.on(EventType.BUFFERING_STARTED) {
            isPlayerBuffering = true
            playerCallbacks?.onBuffering()
        }
        eventEmitter.on(EventType.BUFFERING_COMPLETED) {
            isPlayerBuffering = false
            playerCallbacks?.onPlayerReady(playWhenReady)
        }
        eventEmitter.on(EventType.AD_BREAK_STARTED) {
            isAdBreakRunning = true
            playerCallbacks?.onAdBreakStarted()
        }
        eventEmitter.on(EventType.AD_BREAK_COMPLETED) {
            isAdBreakRunning = false
            playerCallbacks?.onAdBreakEnded()
        }
        eventEmitter.on(EventType.COMPLETED) {
            playWhenReady = false
            playerCallbacks?.onVideoEnded()
        }
        eventEmitter.on(EventType.ERROR) {
            playWhenReady = false
            playerCallbacks?.onPlayerError(it.properties[EventType.ERROR_MESSAGE] as? String ?: "")
        }
    }

    /**
     * Plays the given video from its seek time.
     */
    fun playVideo(playVideoParams: PlayVideoParams?) {
        this.playVideoParams = playVideoParams
        playVideo()
    }

    /**
     * (Re)loads the current video and plays it once ready. Without a video nothing happens.
     */
    fun playVideo() {
        val params = playVideoParams ?: return
        val videoData = params.videoData ?: return
        val brightcoveVideoView = videoView ?: return
        playWhenReady = true
        isLoadingVideo = false
        assetChangeController.play(videoData.assetId.toString(), playerCallbacks)

        val accountData = videoData.accountData
        if (videoData.isDownloadableItem) {
            // A download's video plays from the device, found in the offline catalogue
            isLoadingVideo = true
            OfflineCatalogContainer.createCatalogContainer(brightcoveVideoView.eventEmitter, accountData, ExternalFileCreator())
                .findOfflineVideoById(videoData.videoId.toString(), object : OfflineCallback<Video> {
                    override fun onSuccess(result: Video) {
                        if (playVideoParams !== params) return
                        isLoadingVideo = false
                        brightcoveVideoView.add(result)
                    }

                    override fun onFailure(throwable: Throwable) {
                        if (playVideoParams !== params) return
                        isLoadingVideo = false
                        playerCallbacks?.onPlayerError(throwable.message ?: "")
                    }
                })
        } else if (videoData.videoId >= 0 && accountData != null) {
            val container = catalogContainer?.takeIf { it.isSameAccountData(accountData) }
                ?: OnlineCatalogContainer.createCatalogContainer(brightcoveVideoView.eventEmitter, accountData)
            catalogContainer = container
            isLoadingVideo = true
            playerCallbacks?.onBuffering()
            container.findVideoByID(videoData.videoId.toString(), object : VideoListener() {
                override fun onVideo(video: Video) {
                    // A later request replaced this one
                    if (playVideoParams !== params) return
                    isLoadingVideo = false
                    brightcoveVideoView.add(video)
                }

                override fun onError(error: String?) {
                    if (playVideoParams !== params) return
                    isLoadingVideo = false
                    playerCallbacks?.onPlayerError(error ?: "")
                }
            })
        } else if (!videoData.videoStreamURL.isNullOrEmpty()) {
            brightcoveVideoView.add(Video.createVideo(videoData.videoStreamURL))
        } else {
            playerCallbacks?.onPlayerError(ERROR_NO_VIDEO)
        }
    }

    /**
     * The video is set: seeks to its start time, reports its ad markers and track options, and
     * plays when asked to.
     */
    private fun onVideoSet(video: Video) {
        val brightcoveVideoView = videoView ?: return
        val seekTime = playVideoParams?.videoData?.seekTime ?: 0
        if (seekTime > 0) {
            brightcoveVideoView.seekTo(seekTime.toInt())
        }

        val adCuePoints = video.cuePoints.filter { it.type == CuePoint.AD }
        val duration = video.duration
        playerCallbacks?.onAdMarkerListLoaded(
            adCuePoints.map { it.position.toLong() },
            adCuePoints.map { if (duration > 0) (it.position * 100L / duration).toInt() else 0 }
        )

        val subtitlesOptions = ArrayList<VideoSettings>()
        subtitlesOptions.add(VideoSettings.createDisableVideoSettings())
        video.captionLanguages.forEach { subtitlesOptions.add(VideoSettings(id = it, language = it)) }
        val audioOptions = ArrayList<VideoSettings>()
        audioOptions.add(VideoSettings.createAutoVideoSettings())
        video.audioLanguages.forEach { audioOptions.add(VideoSettings(id = it, language = it)) }
        val videoOptions = ArrayList<VideoSettings>()
        videoOptions.add(VideoSettings.createAutoVideoSettings())
        video.renditionWidths.forEach { videoOptions.add(VideoSettings(id = it.toString(), width = it)) }
        playerCallbacks?.updateOptions(subtitlesOptions, audioOptions, videoOptions)

        playerCallbacks?.onPlayerReady(playWhenReady)
        if (playWhenReady) {
            brightcoveVideoView.start()
        }
    }

    fun pause() = pause(true)

    /**
     * @param applyOnCastSession also pauses the stream of a cast session
     */
    fun pause(applyOnCastSession: Boolean) {
        playWhenReady = false
        videoView?.pause()
        if (applyOnCastSession) {
            castHandler?.pause()
        }
    }

    fun resume() {
        playWhenReady = true
        videoView?.takeIf { it.currentVideo != null }?.start()
    }

    fun seekTo(position: Int) {
        videoView?.seekTo(position)
    }

    fun destroy() = destroy(true)

    /**
     * Releases the player. Afterwards the view plays nothing until created again.
     * @param applyOnCastSession also ends the cast session
     */
    fun destroy(applyOnCastSession: Boolean) {
        playWhenReady = false
        isLoadingVideo = false
        isPlayerBuffering = false
        isAdBreakRunning = false
        videoView?.let {
            it.clear()
            it.eventEmitter.off()
            removeView(it)
        }
        videoView = null
        catalogContainer = null
        if (applyOnCastSession) {
            castHandler?.endSession()
        }
    }

    val isPlaying: Boolean
        get() = videoView?.isPlaying ?: false

    val isPaused: Boolean
        get() = videoView != null && !isPlaying

    val isBuffering: Boolean
        get() = isLoadingVideo || isPlayerBuffering

    fun isAdRunning() = isAdBreakRunning

    /**
     * Progress means something once a video is set.
     */
    fun shouldUpdatePlayerProgress() = videoView?.currentVideo != null

    /**
     * During an ad break, the ad's duration.
     */
    fun getVideoDuration(): Long {
        val brightcoveVideoView = videoView ?: return 0
        if (isAdBreakRunning) return brightcoveVideoView.adDuration
        return maxOf(brightcoveVideoView.duration, 0).toLong()
    }

    /**
     * During an ad break, the position in the ad.
     */
    fun getPlaybackPosition(): Long {
        val brightcoveVideoView = videoView ?: return 0
        if (isAdBreakRunning) return brightcoveVideoView.adPosition
        return brightcoveVideoView.currentPosition.toLong()
    }

    fun getPlayingPercentage(): Float {
        val duration = getVideoDuration()
        return if (duration > 0) getPlaybackPosition() * 100f / duration else 0f
    }

    fun getBufferedPercentage(): Int = videoView?.bufferedPercentage ?: 0

    /**
     * The running ad's number among the video's ads, counting from 1 (0 when none runs).
     */
    fun getCurrentAdIndex(): Int {
        val cuePoint = videoView?.currentAdCuePoint ?: return 0
        return adCuePoints().indexOf(cuePoint) + 1
    }

    fun getNumberOfAds(): Int = adCuePoints().size

    private fun adCuePoints(): List<CuePoint> =
        videoView?.currentVideo?.cuePoints?.filter { it.type == CuePoint.AD } ?: emptyList()

    /**
     * The running ad's "learn more" address, if it has one.
     */
    fun getAdExternalUrl(): Uri? =
        videoView?.currentAdCuePoint?.clickThroughUrl?.let { Uri.parse(it) }

    val hasSubtitles: Boolean
        get() = videoView?.captionLanguages?.isNotEmpty() ?: false

    val hasAudioTracks: Boolean
        get() = videoView?.audioLanguages?.isNotEmpty() ?: false

    val hasVideoQuality: Boolean
        get() = videoView?.renditionWidths?.isNotEmpty() ?: false

    /**
     * The settings popup has something to offer, and no ad is running.
     */
    fun canShowPopup() = !isAdBreakRunning && (hasSubtitles || hasAudioTracks || hasVideoQuality)

    fun isSubtitlesEnabled(): Boolean = videoView?.isClosedCaptioningEnabled ?: false

    fun hideSubtitles() {
        videoView?.setClosedCaptioningEnabled(false)
    }

    fun showSubtitles() {
        videoView?.setClosedCaptioningEnabled(true)
    }

    /**
     * Keeps the captions' current offset, to restore it later.
     */
    fun findClosedCaptionMargin() {
        videoView?.closedCaptioningView?.let { closedCaptionMargin = it.translationY }
    }

    /**
     * Lifts the captions above the host's controls.
     */
    fun moveClosedCaptionToVisibleSpace(bottomSpace: Int) {
        videoView?.closedCaptioningView?.translationY = closedCaptionMargin - bottomSpace
    }

    fun restoreClosedCaptionPosition() {
        videoView?.closedCaptioningView?.translationY = closedCaptionMargin
    }

    /**
     * Lists the audio languages; choosing one switches the player to it.
     */
    fun showAudioLanguageDialog(callbacks: PlayerSettingsCallbacks) {
        val brightcoveVideoView = videoView ?: return
        val languages = brightcoveVideoView.audioLanguages
        showLanguageDialog(languages.map { displayLanguage(it) }, languages.indexOf(brightcoveVideoView.selectedAudioTrack), callbacks) {
            brightcoveVideoView.selectAudioTrack(languages[it])
        }
    }

    /**
     * Lists "Off" and the caption languages; choosing one shows its captions, "Off" hides them.
     */
    fun showSubtitlesLanguageDialog(callbacks: PlayerSettingsCallbacks) {
        val brightcoveVideoView = videoView ?: return
        val languages = brightcoveVideoView.captionLanguages
        val selected = if (brightcoveVideoView.isClosedCaptioningEnabled) languages.indexOf(brightcoveVideoView.selectedClosedCaptionTrack) + 1 else 0
        showLanguageDialog(listOf(OFF_LABEL) + languages.map { displayLanguage(it) }, selected, callbacks) {
            brightcoveVideoView.selectClosedCaptionTrack(if (it == 0) null else languages[it - 1])
        }
    }

    private fun showLanguageDialog(labels: List<String>, selected: Int, callbacks: PlayerSettingsCallbacks, onSelect: (Int) -> Unit) {
        var choice = selected
        AlertDialog.Builder(context)
            .setSingleChoiceItems(labels.toTypedArray(), selected) { _, which -> choice = which }
            .setPositiveButton(android.R.string.ok) { _, _ ->
                if (choice >= 0) onSelect(choice)
                callbacks.onAccept()
            }
            .setNegativeButton(android.R.string.cancel) { _, _ -> callbacks.onCancel() }
            .setOnCancelListener { callbacks.onCancel() }
            .show()
    }

    private fun displayLanguage(language: String): String {
        val locale = Locale(language)
        return locale.getDisplayLanguage(locale).ifEmpty { language }
    }

    companion object {
        const val ERROR_NO_VIDEO = "no_video"
        private const val OFF_LABEL = "Off"
    }
}
