/*
 * Fetches a menu option and the next pages of playlists from the CMS repository on an IO thread,
 * and hands the results to the ListingView on the main thread. Both requests read the language
 * from the shared presenter instance and are kept as disposables until detach.
 */
package uk.brinerix.template.mvp.listing

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import uk.brinerix.template.api.utils.ApiUtils
import uk.brinerix.template.repositories.CmsRepository
import uk.brinerix.template.mvp.base.BasePresenter
import uk.brinerix.template.widgets.widgets.views.basic.BasicWidget

/**
 * Loads a menu option's screen (its blocks, widgets and their playlists) and the next pages of a
 * widget's playlist.
 */
class ListingPresenter(private val listingView: ListingView, private val cms: CmsRepository) : BasePresenter(true) {

    fun loadOption(optionId: Int) {
        listingView.displayLoading(true)
        // Without app settings the menu id is -1, and it is still sent.
        val menuId = getInstance().appSettings?.mainMenuId ?: -1
        addDisposable(cms.fetchMenuOption(getInstance().authToken, getInstance().appLanguage, "android",
                ApiUtils.deviceLayout, menuId, optionId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response ->
                    listingView.displayLoading(false)
                    // A response without data hides the loading indicator but shows nothing and
                    // reports no error.
                    response.data?.let { listingView.displayOption(it) }
                }, {
                    listingView.displayLoading(false)
                    listingView.onError(ApiUtils.getErrorFromThrowable(it))
                }))
    }

    /**
     * Next pages show no loading indicator. A page without contents passes an empty list, together
     * with its next url, which is null after the last page.
     */
    fun loadMoreForPlaylist(widget: BasicWidget?, url: String) {
        addDisposable(cms.fetchPlaylistPage(getInstance().appLanguage, "android", ApiUtils.deviceLayout, url)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ page ->
                    listingView.displayPlaylistPage(widget, page.contents.orEmpty().toMutableList(),
                            page.pagination?.url?.next)
                }, {
                    listingView.onError(ApiUtils.getErrorFromThrowable(it))
                }))
    }

    /**
     * Public here, so ListingFragment can call it from onDestroyView.
     */
    public override fun detach() {
        super.detach()
    }
}
