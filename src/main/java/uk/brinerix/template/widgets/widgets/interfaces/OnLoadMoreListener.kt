package uk.brinerix.template.widgets.widgets.interfaces

import uk.brinerix.template.widgets.widgets.views.basic.BasicWidget

/**
 * A widget scrolled to the end of what it holds and its playlist has a next page.
 */
interface OnLoadMoreListener {
    fun loadMore(widget: BasicWidget?, playlistId: String?, nextPageUrl: String?)
}
