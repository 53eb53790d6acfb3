/*
 * Callbacks from BaseSearchPresenter: a result set or the lack of one, further pages of a widget
 * or their end, the loading state and errors.
 */
package uk.brinerix.template.mvp.search

import uk.brinerix.template.models.dto.Contents
import uk.brinerix.template.models.dto.Error
import uk.brinerix.template.models.dto.SearchResponse
import uk.brinerix.template.widgets.widgets.views.basic.BasicWidget

interface BaseSearchView {
    fun displaySearchResults(searchResponse: SearchResponse?)
    fun displayNoResults()
    fun displayPlaylistPage(widget: BasicWidget?, items: MutableList<Contents>, nextPageUrl: String?)
    fun displayNoMoreAssetsForPlaylist(widget: BasicWidget?)
    fun displayLoading(isLoading: Boolean)
    fun onError(error: Error?)
}
