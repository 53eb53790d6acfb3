/*
 * Adds cast support to a video feature view by forwarding status queries, menu setup, network
 * listeners and cast commands to an optional CastHandler. While castHandler is null, every
 * forwarded call does nothing and each status query returns false. Implementers supply the three
 * properties and may override the empty event hooks, and setupCastView fills castSettings and
 * mediaRouteButton.
 */
package uk.brinerix.multiplayerview.videoFeaturesViews

import android.view.Menu
import android.view.MenuInflater
import android.view.View

import uk.brinerix.multiplayerview.data.models.videoParams.PlayVideoParams
import uk.brinerix.multiplayerview.settings.CastSettings
import uk.brinerix.multiplayerview.utils.networkConnectionHandler.NetworkConnectionListener
import uk.brinerix.multiplayerview.videoFeaturesComponents.cast.CastHandler

interface CastView : VideoFeatureView {
    var castHandler: CastHandler?
    var castSettings: CastSettings
    var mediaRouteButton: View?

    fun isCastSessionAvailable(): Boolean = castHandler?.isCastSessionAvailable() ?: false
    /**
     * Like isCastSessionAvailable, these queries fall back to false when no handler is set.
     */
    fun isCurrentStreamLoaded(): Boolean = castHandler?.isCurrentStreamLoaded() ?: false
    fun isCurrentStreamPlaying(): Boolean = castHandler?.isCurrentStreamPlaying() ?: false
    fun isPlayingAnyStream(): Boolean = castHandler?.isPlayingAnyStream() ?: false

    /**
     * Empty hooks for cast events; implementers override only the ones they react to.
     */
    fun onCastSessionStarted() {}
    fun onCastSessionEnded() {}
    fun showTapToCast() {}
    fun onCastStreamLoading() {}
    fun onCastStreamLoaded() {}
    fun onCastError() {}
    fun onCastViewCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        castHandler?.onCreateOptionsMenu(menu)
    }

    override fun addNetworkConnectionListener(networkConnectionListener: NetworkConnectionListener) {
        castHandler?.addNetworkConnectionListener(networkConnectionListener)
    }
    override fun removeNetworkConnectionListener(networkConnectionListener: NetworkConnectionListener) {
        castHandler?.removeNetworkConnectionListener(networkConnectionListener)
    }

    /**
     * Overloads that omit applyOnCastSession pass true.
     */
    fun castVideo() = castVideo(applyOnCastSession = true)
    fun castVideo(applyOnCastSession: Boolean) {
        castHandler?.castVideo(applyOnCastSession)
    }
    fun castVideo(playVideoParams: PlayVideoParams?) = castVideo(true, playVideoParams)
    fun castVideo(applyOnCastSession: Boolean, playVideoParams: PlayVideoParams?) {
        castHandler?.castVideo(applyOnCastSession, playVideoParams)
    }


    fun showExpandedController() {
        castHandler?.showExpandedController()
    }

    fun setupCastView(castSettings: CastSettings?) = setupCastView(castSettings, null)

    fun setupCastView(castSettings: CastSettings?, mediaRouteButton: View?) {
        // A null castSettings keeps the current value, but mediaRouteButton is always replaced, so
        // the one-argument form clears any earlier button.
        castSettings?.let { this.castSettings = it }
        this.mediaRouteButton = mediaRouteButton
    }


}
