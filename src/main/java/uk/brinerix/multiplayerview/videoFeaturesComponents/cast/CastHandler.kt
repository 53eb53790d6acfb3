/*
 * Bridges the Cast framework and the cast view: listeners registered at construction turn session
 * and cast-state changes into CastEvents calls, and a connectivity receiver relays network changes
 * to the added NetworkConnectionListeners. castVideo loads the stored video's stream on the
 * session's remote media client, and the query methods compare that client's media with the same
 * stream url. Construction goes only through createCastHandler, and release must follow to undo
 * the three registrations made in init.
 */
package uk.brinerix.multiplayerview.videoFeaturesComponents.cast

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.net.Uri
import android.view.Menu
import android.view.MenuItem
import androidx.core.view.MenuItemCompat
import androidx.mediarouter.app.MediaRouteActionProvider
import com.google.android.gms.cast.MediaInfo
import com.google.android.gms.cast.MediaLoadOptions
import com.google.android.gms.cast.MediaMetadata
import com.google.android.gms.cast.framework.CastButtonFactory
import com.google.android.gms.cast.framework.CastContext
import com.google.android.gms.cast.framework.CastSession
import com.google.android.gms.cast.framework.CastState
import com.google.android.gms.cast.framework.CastStateListener
import com.google.android.gms.cast.framework.SessionManagerListener
import com.google.android.gms.common.images.WebImage
import uk.brinerix.multiplayerview.data.models.videoParams.PlayVideoParams
import uk.brinerix.multiplayerview.settings.CastSettings
import uk.brinerix.multiplayerview.settings.MultiPlayerViewSettings
import uk.brinerix.multiplayerview.utils.networkConnectionHandler.NetworkConnectionListener

/**
 * Casts the current video to a Google Cast device through the Cast framework, and tells the cast
 * view about the cast session and stream. Built by [createCastHandler], which gives null where
 * casting is off or the Cast framework can't be had (no Play services): then the cast view has no
 * handler and takes its "no cast" path.
 */
class CastHandler private constructor(
    private val context: Context,
    private val castContext: CastContext,
    private val castEvents: CastEvents
) {
    /**
     * The cast view's hooks the handler calls.
     */
    interface CastEvents {
        fun onCastSessionStarted()
        fun onCastSessionEnded()
        fun showTapToCast()
        fun onCastStreamLoading()
        fun onCastStreamLoaded()
        /**
         * Called when a session fails to start or resume, and when a stream load fails.
         */
        fun onCastError()
    }

    // The video cast by castVideo without params
    var playVideoParams: PlayVideoParams? = null

    private val networkConnectionListeners = mutableListOf<NetworkConnectionListener>()

    /**
     * Reads availability afresh through MultiPlayerViewSettings on each connectivity broadcast
     * instead of from the intent.
     */
    private val networkReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val isConnected = MultiPlayerViewSettings.isNetworkAvailable(context)
            // Iterates a copy so a listener that removes itself in its callback does not break the
            // loop with a ConcurrentModificationException.
            networkConnectionListeners.toList().forEach { it.onNetworkConnectionChanged(isConnected) }
        }
    }

    /**
     * Only finished transitions are reported, and a resumed session counts as started; the
     * starting, ending, resuming and suspended steps are ignored.
     */
    private val sessionManagerListener = object : SessionManagerListener<CastSession> {
        override fun onSessionStarted(session: CastSession, sessionId: String) = castEvents.onCastSessionStarted()
        override fun onSessionResumed(session: CastSession, wasSuspended: Boolean) = castEvents.onCastSessionStarted()
        override fun onSessionEnded(session: CastSession, error: Int) = castEvents.onCastSessionEnded()
        override fun onSessionStartFailed(session: CastSession, error: Int) = castEvents.onCastError()
        override fun onSessionResumeFailed(session: CastSession, error: Int) = castEvents.onCastError()
        override fun onSessionStarting(session: CastSession) {}
        override fun onSessionEnding(session: CastSession) {}
        override fun onSessionResuming(session: CastSession, sessionId: String) {}
        override fun onSessionSuspended(session: CastSession, reason: Int) {}
    }

    /**
     * Other states, such as connected or no devices, leave the view alone.
     */
    private val castStateListener = CastStateListener { state ->
        // A device is around but none is connected
        if (state == CastState.NOT_CONNECTED) castEvents.showTapToCast()
    }

    /**
     * Each registration here is undone by release; until then the receiver stays registered on
     * context.
     */
    init {
        castContext.sessionManager.addSessionManagerListener(sessionManagerListener, CastSession::class.java)
        castContext.addCastStateListener(castStateListener)
        context.registerReceiver(networkReceiver, IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION))
    }

    private val castSession: CastSession?
        get() = castContext.sessionManager.currentCastSession

    fun isCastSessionAvailable() = castSession?.isConnected ?: false

    /**
     * castVideo uses the stream url as the media's content id, so a match means this video is what
     * the device holds; no stored params or no url gives false.
     */
    fun isCurrentStreamLoaded(): Boolean {
        val streamUrl = playVideoParams?.videoData?.videoStreamURL ?: return false
        return castSession?.remoteMediaClient?.mediaInfo?.contentId == streamUrl
    }

    fun isCurrentStreamPlaying() = isCurrentStreamLoaded() && isPlayingAnyStream()

    /**
     * True for any media playing on the session, even media this handler did not load.
     */
    fun isPlayingAnyStream() = castSession?.remoteMediaClient?.isPlaying ?: false

    /**
     * Adds the cast button to the menu.
     */
    fun onCreateOptionsMenu(menu: Menu) {
        // setUpMediaRouteButton finds the item by this same id and wires the action provider set
        // below, so adding the item and its provider must come first.
        val item = menu.add(Menu.NONE, MEDIA_ROUTE_MENU_ITEM_ID, Menu.NONE, "Cast")
        item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
        MenuItemCompat.setActionProvider(item, MediaRouteActionProvider(context))
        CastButtonFactory.setUpMediaRouteButton(context, menu, MEDIA_ROUTE_MENU_ITEM_ID)
    }

    fun addNetworkConnectionListener(networkConnectionListener: NetworkConnectionListener) {
        networkConnectionListeners.add(networkConnectionListener)
    }

    fun removeNetworkConnectionListener(networkConnectionListener: NetworkConnectionListener) {
        networkConnectionListeners.remove(networkConnectionListener)
    }

    /**
     * Casts the last stored params, e.g. once a session starts for a video kept by an earlier call
     * with applyOnCastSession false.
     */
    fun castVideo(applyOnCastSession: Boolean) = castVideo(applyOnCastSession, playVideoParams)

    /**
     * Loads the video's stream on the cast device, from its seek time. Without a session, or when
     * not applied on it, the video is only kept for a later cast.
     */
    fun castVideo(applyOnCastSession: Boolean, playVideoParams: PlayVideoParams?) {
        // Stored before any early return, so the video stays set for isCurrentStreamLoaded and a
        // later cast even when nothing loads now.
        this.playVideoParams = playVideoParams
        if (!applyOnCastSession) return
        // Each missing piece (params, stream url, the session's media client) ends the call
        // without any CastEvents call.
        val videoData = playVideoParams?.videoData ?: return
        val streamUrl = videoData.videoStreamURL ?: return
        val remoteMediaClient = castSession?.remoteMediaClient ?: return

        val metadata = MediaMetadata(MediaMetadata.MEDIA_TYPE_MOVIE)
        metadata.putString(MediaMetadata.KEY_TITLE, videoData.assetName ?: "")
        videoData.customCastImage?.let { metadata.addImage(WebImage(Uri.parse(it.resizeUrl))) }
        val mediaInfo = MediaInfo.Builder(streamUrl)
            .setStreamType(MediaInfo.STREAM_TYPE_BUFFERED)
            .setContentType(videoData.videoExtension ?: DEFAULT_CONTENT_TYPE)
            .setMetadata(metadata)
            .build()
        // Loading is reported before the request; loaded or error follows from the result
        // callback.
        castEvents.onCastStreamLoading()
        // seekTime is passed as the start position, which Cast reads in milliseconds, and playback
        // starts at once.
        remoteMediaClient.load(mediaInfo, MediaLoadOptions.Builder().setAutoplay(true).setPlayPosition(videoData.seekTime).build())
            .setResultCallback { result ->
                if (result.status.isSuccess) castEvents.onCastStreamLoaded() else castEvents.onCastError()
            }
    }

    fun pause() {
        castSession?.remoteMediaClient?.takeIf { it.isPlaying }?.pause()
    }

    fun endSession() {
        // true also stops playback on the receiver; the end is then reported through
        // onSessionEnded.
        castContext.sessionManager.endCurrentSession(true)
    }

    fun showExpandedController() {
        // Nothing opens when the cast options name no expanded controller; NEW_TASK lets a
        // non-Activity context start it.
        val activityName = castContext.castOptions.castMediaOptions?.expandedControllerActivityClassName ?: return
        context.startActivity(Intent().setClassName(context, activityName).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }

    /**
     * Stops listening to the cast context and the network.
     */
    fun release() {
        castContext.sessionManager.removeSessionManagerListener(sessionManagerListener, CastSession::class.java)
        castContext.removeCastStateListener(castStateListener)
        // unregisterReceiver throws when the receiver is no longer registered, so release must run
        // only once per handler.
        context.unregisterReceiver(networkReceiver)
    }

    companion object {
        private const val MEDIA_ROUTE_MENU_ITEM_ID = 0x0cad
        private const val DEFAULT_CONTENT_TYPE = "application/x-mpegURL"

        /**
         * Null when the settings turn casting off or the Cast framework can't start here (no
         * Google Play services, no cast options provider).
         */
        fun createCastHandler(context: Context, castSettings: CastSettings, castEvents: CastEvents): CastHandler? {
            // Checked first so the Cast framework is not touched when casting is off.
            if (!castSettings.isCastEnabled) return null
            val castContext = try {
                // getSharedInstance throws when Play services or the options provider is missing;
                // any exception gives a null handler.
                CastContext.getSharedInstance(context)
            } catch (e: Exception) {
                return null
            }
            return CastHandler(context, castContext, castEvents)
        }
    }
}
