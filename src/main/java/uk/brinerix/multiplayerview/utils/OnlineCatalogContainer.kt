/*
 * Wraps a Brightcove Catalog for streaming lookups, pairing it with the account data and event
 * emitter it was built from. Video lookups pass straight to the catalog, optionally with a custom
 * HTTP request configuration. The companion builds the catalog from the shared base URL and the
 * account's policy key.
 */
package uk.brinerix.multiplayerview.utils

import com.brightcove.player.edge.Catalog
import com.brightcove.player.edge.VideoListener
import com.brightcove.player.event.EventEmitter
import com.brightcove.player.network.HttpRequestConfig
import uk.brinerix.multiplayerview.data.models.BrightcoveAccountData
import uk.brinerix.multiplayerview.settings.MultiPlayerViewSettings

class OnlineCatalogContainer(accountData: BrightcoveAccountData, eventEmitter: EventEmitter, catalog: Catalog): CatalogContainer<Catalog>(accountData, eventEmitter, catalog) {

    fun findVideoByID(videoID: String, httpRequestConfig: HttpRequestConfig, videoListener: VideoListener) {
        catalog.findVideoByID(videoID, httpRequestConfig, videoListener)
    }

    fun findVideoByID(videoID: String, videoListener: VideoListener) {
        catalog.findVideoByID(videoID, videoListener)
    }

    companion object {
        fun createCatalogContainer(eventEmitter: EventEmitter, accountData: BrightcoveAccountData?): OnlineCatalogContainer {
            // A null account is replaced by the default instance before building, so the
            // container's stored account always matches the catalog's.
            val data = accountData ?: BrightcoveAccountData.defaultInstance
            return OnlineCatalogContainer(data, eventEmitter, createCatalog(eventEmitter, data))
        }

        /**
         * Unlike the offline builder, this needs no application context or file creator and sets
         * no download network rules.
         */
        fun createCatalog(eventEmitter: EventEmitter, accountData: BrightcoveAccountData): Catalog =
                Catalog.Builder(eventEmitter, accountData.accountId)
                        .setBaseURL(MultiPlayerViewSettings.baseUrl)
                        .setPolicy(accountData.policyKey)
                        .build()
    }
}
