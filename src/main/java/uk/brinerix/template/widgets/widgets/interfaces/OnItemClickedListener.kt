package uk.brinerix.template.widgets.widgets.interfaces

import uk.brinerix.template.models.dto.Contents
import uk.brinerix.template.widgets.widgets.views.basic.BasicWidget

/**
 * A tap on an item of a widget's playlist.
 */
interface OnItemClickedListener {
    fun onItemClicked(widget: BasicWidget?, playlistId: String?, position: Int, item: Contents?)
}
