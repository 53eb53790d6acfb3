package uk.brinerix.template.widgets.widgets.interfaces

import uk.brinerix.template.models.dto.Widgets

/**
 * "View all" on a widget: the whole playlist is asked for.
 */
fun interface OnViewAllClickedListener {
    fun onViewAllClicked(playlistId: String, playlistTitle: String, widget: Widgets)
}
