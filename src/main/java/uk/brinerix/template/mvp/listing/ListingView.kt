/*
 * The calls ListingPresenter makes on the listing screen: the loaded option, a widget's next
 * playlist page, loading state and errors.
 */
package uk.brinerix.template.mvp.listing

import uk.brinerix.template.models.dto.Contents
import uk.brinerix.template.models.dto.Error
import uk.brinerix.template.models.dto.Options
import uk.brinerix.template.widgets.widgets.views.basic.BasicWidget

interface ListingView {
    fun displayOption(option: Options)
    fun displayPlaylistPage(widget: BasicWidget?, items: MutableList<Contents>, nextPageUrl: String?)
    fun displayLoading(isLoading: Boolean)
    fun onError(error: Error?)
}
