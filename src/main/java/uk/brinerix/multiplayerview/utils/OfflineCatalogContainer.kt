/*
 * Wraps a Brightcove OfflineCatalog so callers reach download, license and status operations
 * through one object tied to a specific account. Most methods hand their arguments straight to the
 * catalog, and results come back asynchronously through the SDK callbacks. Download event
 * listeners go through a local list, which keeps each listener registered with the catalog at most
 * once. The companion builds the catalog from the global MultiPlayerViewSettings and the account
 * data. It then applies default network rules before wrapping the catalog, so a new container
 * starts with mobile downloads allowed and metered or roaming downloads blocked.
 */
package uk.brinerix.multiplayerview.utils

import android.os.Bundle
import com.brightcove.player.edge.OfflineCallback
import com.brightcove.player.edge.OfflineCatalog
import com.brightcove.player.event.EventEmitter
import com.brightcove.player.event.EventListener
import com.brightcove.player.exception.InvalidDownloadPathException
import com.brightcove.player.model.Video
import com.brightcove.player.network.DownloadStatus
import com.brightcove.player.network.HttpRequestConfig
import com.brightcove.player.offline.ExternalFileCreator
import com.brightcove.player.offline.MediaDownloadable
import uk.brinerix.multiplayerview.data.models.BrightcoveAccountData
import uk.brinerix.multiplayerview.settings.MultiPlayerViewSettings
import java.util.ArrayList
import java.util.Date

class OfflineCatalogContainer(accountData: BrightcoveAccountData, eventEmitter: EventEmitter, val creator: ExternalFileCreator, catalog: OfflineCatalog): CatalogContainer<OfflineCatalog>(accountData, eventEmitter, catalog) {
    /**
     * Records the listeners this container has registered with the catalog; add and remove consult
     * it so repeated calls neither register a listener twice nor unregister one this container
     * never added.
     */
    val downloadStatesListenerList: MutableList<MediaDownloadable.DownloadEventListener> = ArrayList()

    /**
     * These getters read the live catalog flags rather than a cached copy, so they reflect any
     * change made through the setters below or directly on the catalog.
     */
    val isMobileDownloadAllowed
            get() = catalog.isMobileDownloadAllowed
    val isMeteredDownloadAllowed
            get() = catalog.isMeteredDownloadAllowed
    val isRoamingDownloadAllowed
            get() = catalog.isRoamingDownloadAllowed

    fun setMobileDownloadAllowed(value: Boolean) {
        catalog.isMobileDownloadAllowed = value
    }

    fun setMeteredDownloadAllowed(value: Boolean) {
        catalog.isMeteredDownloadAllowed = value
    }

    fun setRoamingDownloadAllowed(value: Boolean) {
        catalog.isRoamingDownloadAllowed = value
    }

    /**
     * The list is updated before the catalog call; a listener already present is ignored entirely,
     * so calling this twice still leaves one catalog registration.
     */
    fun addDownloadEventListener(downloadEventListener: MediaDownloadable.DownloadEventListener) {
        if (!downloadStatesListenerList.contains(downloadEventListener)) {
            downloadStatesListenerList.add(downloadEventListener)
            catalog.addDownloadEventListener(downloadEventListener)
        }
    }

    /**
     * Only listeners added through this container are removed from the catalog; anything
     * registered on the catalog by other code is left alone.
     */
    fun removeDownloadEventListener(downloadEventListener: MediaDownloadable.DownloadEventListener) {
        if (downloadStatesListenerList.contains(downloadEventListener)) {
            downloadStatesListenerList.remove(downloadEventListener)
            catalog.removeDownloadEventListener(downloadEventListener)
        }
    }

    fun findOfflineVideoById(videoId: String?, callback: OfflineCallback<Video>) {
        catalog.findOfflineVideoById(videoId, callback)
    }

    /**
     * The annotation puts the exception in the method signature for Java callers; the lambda
     * adapts the SDK size callback to a plain Kotlin function taking the size as a Long.
     */
    @Throws(InvalidDownloadPathException::class)
    fun estimateSize(video: Video, callback: (Long) -> Unit) {
        catalog.estimateSize(video) { size -> callback(size) }
    }

    /**
     * Bridges the SDK track listener to a Kotlin function, forwarding the downloadable and the
     * bundle describing its available tracks unchanged.
     */
    fun getMediaFormatTracksAvailable(video: Video, mediaFormatListener: (MediaDownloadable, Bundle) -> Unit) {
        catalog.getMediaFormatTracksAvailable(video) { downloadable, bundle -> mediaFormatListener(downloadable, bundle)}
    }


    fun downloadVideo(video: Video, offlineCallback: OfflineCallback<DownloadStatus>) {
        catalog.downloadVideo(video, offlineCallback)
    }


    fun deleteVideo(video: Video, offlineCallback: OfflineCallback<Boolean>) {
        catalog.deleteVideo(video, offlineCallback)
    }

    fun pauseVideoDownload(video: Video, offlineCallback: OfflineCallback<Int>) {
        catalog.pauseVideoDownload(video, offlineCallback)
    }

    fun resumeVideoDownload(video: Video, offlineCallback: OfflineCallback<Int>) {
        catalog.resumeVideoDownload(video, offlineCallback)
    }

    fun requestPurchaseLicense(video: Video, eventListener: EventListener) {
        catalog.requestPurchaseLicense(video, eventListener)
    }

    fun requestPurchaseLicense(video: Video, eventListener: EventListener,
                               httpRequestConfig: HttpRequestConfig) {
        catalog.requestPurchaseLicense(video, eventListener, httpRequestConfig)
    }

    fun requestRentalLicense(video: Video, absoluteExpiration: Date, playDuration: Long,
                             listener: EventListener) {
        catalog.requestRentalLicense(video, absoluteExpiration, playDuration, listener)
    }

    fun requestRentalLicense(video: Video,
                             absoluteExpiration: Date,
                             playDuration: Long, listener: EventListener,
                             httpRequestConfig: HttpRequestConfig) {
        catalog.requestRentalLicense(video, absoluteExpiration, playDuration, listener, httpRequestConfig)
    }

    fun getVideoDownloadStatus(video: Video, offlineCallback: OfflineCallback<DownloadStatus>) {
        catalog.getVideoDownloadStatus(video, offlineCallback)
    }

    companion object {
        fun createCatalogContainer(eventEmitter: EventEmitter, accountData: BrightcoveAccountData?, creator: ExternalFileCreator): OfflineCatalogContainer {
            // A null account falls back to the default instance, and that same object is both
            // stored in the container and used to build the catalog, so isSameAccountData compares
            // against the account the catalog actually uses.
            val data = accountData ?: BrightcoveAccountData.defaultInstance
            return OfflineCatalogContainer(data, eventEmitter, creator, createCatalog(eventEmitter, data, creator))
        }

        /**
         * Reads the application context and base URL from MultiPlayerViewSettings at call time, so
         * those settings must be populated before any offline catalog is created.
         */
        fun createCatalog(eventEmitter: EventEmitter, accountData: BrightcoveAccountData, creator: ExternalFileCreator): OfflineCatalog =
                OfflineCatalog.Builder(MultiPlayerViewSettings.app.context, eventEmitter, accountData.accountId)
                        .setBaseURL(MultiPlayerViewSettings.baseUrl)
                        .setPolicy(accountData.policyKey)
                        .setDownloadFileCreator(creator)
                        .build().apply {
                            // These defaults are applied to the freshly built catalog before any
                            // container sees it; callers can override them later through the
                            // container setters.
                            setMobileDownloadAllowed(true)
                            setMeteredDownloadAllowed(false)
                            setRoamingDownloadAllowed(false)
                        }
    }
}
