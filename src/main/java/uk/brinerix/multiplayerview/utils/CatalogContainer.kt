/*
 * Holds a Brightcove catalog together with the account data and event emitter it was built from,
 * so subclasses can check which account a catalog serves.
 */
package uk.brinerix.multiplayerview.utils

import com.brightcove.player.edge.Catalog
import com.brightcove.player.event.EventEmitter
import uk.brinerix.multiplayerview.data.models.BrightcoveAccountData

abstract class CatalogContainer<T: Catalog>(val accountData: BrightcoveAccountData,
                                       val eventEmitter: EventEmitter,
                                       var catalog: T) {
    /**
     * Delegates to accountData.isSameData, passing a null argument through unchanged.
     */
    fun isSameAccountData(accountData: BrightcoveAccountData?) = this.accountData.isSameData(accountData)

}
