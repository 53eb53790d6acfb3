/*
 * Events a player reports to its host: initialisation and readiness, asset changes, errors, ad
 * breaks and markers, buffering, end of video and the available subtitle, audio and video options.
 */
package uk.brinerix.multiplayerview.videoFeaturesComponents.player.callbacks

import java.util.ArrayList

import uk.brinerix.multiplayerview.settings.VideoSettings

interface PlayerCallbacks {
    fun onPlayerInitialized()
    fun onPlayerReady(playOnReady: Boolean)
    @JvmDefault fun onNewAsset() {}
    @JvmDefault fun onAssetChanged() {}
    fun onServerStoppedStreamingError(message: String)
    fun onPlayerError(errorCode: String)
    fun onAdBreakStarted()
    fun onAdBreakEnded()
    fun onVideoEnded()
    fun onBuffering()
    fun updateOptions(subtitlesOptions: ArrayList<VideoSettings>,
                      audioOptions: ArrayList<VideoSettings>,
                      videoOptions: ArrayList<VideoSettings>)
    fun onAdMarkerListLoaded(adMarkerTimeList: List<Long>,
                             adMarkerPercentageList: List<Int>)
}
