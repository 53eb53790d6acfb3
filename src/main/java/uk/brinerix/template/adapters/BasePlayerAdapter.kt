/*
 * Contract for adapters that take appended batches of PlayerContent.
 */
package uk.brinerix.template.adapters

import uk.brinerix.template.models.custom.PlayerContent

interface BasePlayerAdapter {
    fun addItems(newItems: List<PlayerContent>)
}
