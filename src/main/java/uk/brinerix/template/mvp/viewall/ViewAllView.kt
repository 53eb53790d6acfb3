/*
 * What ViewAllPresenter calls on its screen: the first widget, each later page with the next
 * page's URL, the loading state and errors.
 */
package uk.brinerix.template.mvp.viewall

import uk.brinerix.template.models.dto.Contents
import uk.brinerix.template.models.dto.Error
import uk.brinerix.template.models.dto.Widgets
import uk.brinerix.template.widgets.widgets.views.basic.BasicWidget

interface ViewAllView {
    fun displayPlaylist(widget: Widgets?)
    fun displayPlaylistPage(widget: BasicWidget?, items: MutableList<Contents>, nextPageUrl: String?)
    fun displayLoading(isLoading: Boolean)
    fun onError(error: Error?)
}
