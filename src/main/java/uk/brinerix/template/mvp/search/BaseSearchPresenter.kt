/*
 * Runs content searches through the CMS repository and pages through result widgets, reporting
 * back to a BaseSearchView. advancedSearch stores its query and filters for searchAgain, shows the
 * loading state, and runs the request on the IO scheduler with results delivered on the main
 * thread. The response then leads either to displaySearchResults or to displayNoResults.
 * loadMoreForPlaylist fetches one page by URL and either hands over its items or reports the end.
 * Every subscription goes through addDisposable, so detach covers both requests.
 */
package uk.brinerix.template.mvp.search

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import uk.brinerix.template.api.utils.ApiUtils
import uk.brinerix.template.mvp.base.BasePresenter
import uk.brinerix.template.repositories.CmsRepository
import uk.brinerix.template.widgets.widgets.views.basic.BasicWidget

/**
 * Runs a search with the chosen filters, repeats the last one, and loads the next pages of a
 * result widget.
 */
class BaseSearchPresenter(private val searchView: BaseSearchView, private val cms: CmsRepository) : BasePresenter(true) {

    /**
     * These hold the last search for searchAgain. The query stays null until the first search.
     */
    private var lastQuery: String? = null
    private var lastFilterFields: List<String> = listOf()
    private var lastAssetTypes: List<String> = listOf()

    fun advancedSearch(query: String, filterFields: List<String>, assetTypes: List<String>) {
        lastQuery = query
        // toList makes copies, so later changes to the caller's lists do not change what
        // searchAgain resends.
        lastFilterFields = filterFields.toList()
        lastAssetTypes = assetTypes.toList()
        searchView.displayLoading(true)
        // The filter fields and the asset types chosen in the filters dialog go together as the
        // comma separated "filters".
        addDisposable(cms.advancedSearch(getInstance().appLanguage, "android", ApiUtils.deviceLayout, query,
                null, (lastFilterFields + lastAssetTypes).joinToString(","))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response ->
                    searchView.displayLoading(false)
                    // The response has results if any block holds any content whose playlist is
                    // non-empty. Two blocks whose playlists are all empty lead to
                    // displayNoResults.
                    val hasResults = response?.screen?.blocks.orEmpty().any { block ->
                        block.content.orEmpty().any { !it.playlist?.contents.isNullOrEmpty() }
                    }
                    if (hasResults) searchView.displaySearchResults(response) else searchView.displayNoResults()
                }, {
                    searchView.displayLoading(false)
                    searchView.onError(ApiUtils.getErrorFromThrowable(it))
                }))
    }

    fun searchAgain() {
        // Before the first search, lastQuery is null and nothing happens.
        lastQuery?.let { advancedSearch(it, lastFilterFields, lastAssetTypes) }
    }

    fun loadMoreForPlaylist(widget: BasicWidget?, url: String) {
        addDisposable(cms.fetchPlaylistPage(getInstance().appLanguage, "android", ApiUtils.deviceLayout, url)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ page ->
                    val items = page.contents.orEmpty().toMutableList()
                    // An empty page reports the end; otherwise the items go out together with the
                    // next URL, which may be null.
                    if (items.isEmpty()) searchView.displayNoMoreAssetsForPlaylist(widget)
                    else searchView.displayPlaylistPage(widget, items, page.pagination?.url?.next)
                }, {
                    searchView.onError(ApiUtils.getErrorFromThrowable(it))
                }))
    }

    /**
     * Made public so BaseSearchFragment can call it from onDestroyView; it only runs the base
     * detach.
     */
    public override fun detach() {
        super.detach()
    }
}
