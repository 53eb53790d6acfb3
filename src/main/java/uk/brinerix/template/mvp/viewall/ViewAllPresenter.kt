/*
 * Turns CMS calls into ViewAllView updates. loadPlaylist and loadSearch each build a Single and
 * pass it to display, which turns loading on, runs the call on the io scheduler and sends the
 * first widget to the view. loadMore fetches one later page by URL and sends its contents and next
 * URL. Every subscription is registered with addDisposable.
 */
package uk.brinerix.template.mvp.viewall

import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import uk.brinerix.template.api.utils.ApiUtils
import uk.brinerix.template.models.dto.PlaylistResponse
import uk.brinerix.template.mvp.base.BasePresenter
import uk.brinerix.template.repositories.CmsRepository
import uk.brinerix.template.widgets.widgets.views.basic.BasicWidget

/**
 * Loads a whole playlist, or all the results of a search, for "view all": its first page,
 * then each next page.
 */
class ViewAllPresenter(private val viewAllView: ViewAllView, private val cms: CmsRepository) : BasePresenter(true) {

    /**
     * Filter, page and limit are all null.
     */
    fun loadPlaylist(playlistId: String?) {
        display(cms.fetchPlaylist(appLanguage, "android", ApiUtils.deviceLayout, playlistId, null, null, null))
    }

    /**
     * All the search results of the asset types, the query looked for in the filter fields.
     */
    fun loadSearch(query: String?, filterKeys: List<String>?, assetTypes: List<String>?) {
        // Both lists are joined with commas, so [movie, series] gives movie,series and a null list
        // gives an empty string. The query is passed as ref.
        display(cms.searchListAll(appLanguage, "android", ApiUtils.deviceLayout, assetTypes.orEmpty().joinToString(","),
                filterKeys.orEmpty().joinToString(","), query))
    }

    private fun display(playlist: Single<PlaylistResponse>) {
        viewAllView.displayLoading(true)
        addDisposable(playlist
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response ->
                    viewAllView.displayLoading(false)
                    // Only the first content of the first block is shown, and any missing level
                    // gives null.
                    viewAllView.displayPlaylist(response.screen?.blocks?.firstOrNull()?.content?.firstOrNull())
                }, {
                    viewAllView.displayLoading(false)
                    viewAllView.onError(ApiUtils.getErrorFromThrowable(it))
                }))
    }

    /**
     * Later pages do not change the loading state, and a page without contents adds an empty list.
     */
    fun loadMore(widget: BasicWidget?, url: String) {
        addDisposable(cms.fetchPlaylistPage(appLanguage, "android", ApiUtils.deviceLayout, url)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ page ->
                    viewAllView.displayPlaylistPage(widget, page.contents.orEmpty().toMutableList(), page.pagination?.url?.next)
                }, {
                    viewAllView.onError(ApiUtils.getErrorFromThrowable(it))
                }))
    }

    /**
     * Declared public so ViewAllFragment can call it; the work itself is done by BasePresenter.
     */
    public override fun detach() {
        super.detach()
    }
}
