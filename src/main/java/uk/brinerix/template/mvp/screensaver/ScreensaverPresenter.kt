/*
 * Loads the screensaver playlist off the main thread and reports the loading state, the result or
 * a mapped error back to the view. The screensaver settings are read once, when the presenter is
 * built. They supply the playlist slug for the request and the scroll interval the activity uses.
 */
package uk.brinerix.template.mvp.screensaver

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import uk.brinerix.template.api.utils.ApiUtils
import uk.brinerix.template.models.dto.Genres
import uk.brinerix.template.models.dto.PlaylistResponse
import uk.brinerix.template.models.dto.Screensaver
import uk.brinerix.template.mvp.base.BasePresenter
import uk.brinerix.template.repositories.CmsRepositoryImpl

class ScreensaverPresenter(private val view: ScreensaverView) : BasePresenter(true) {
    private val repository = CmsRepositoryImpl()
    val screensaver: Screensaver? = getScreensaverInfo()

    fun getPlaylist(genres: Genres? = null) {
        view.displayLoading(true)
        // The fetch runs on the io scheduler and results come back on the main thread.
        // doAfterTerminate hides the loader after either success or error, and the subscription is
        // passed to addDisposable.
        addDisposable(repository.fetchPlaylist(getAppLanguage(), "android",
                ApiUtils.deviceLayout, screensaver?.playlistSlug, genres?.slug, null, null)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doAfterTerminate {
                    view.displayLoading(false)
                }
                .subscribe(this::onPlaylistResponse))
    }

    // On failure the response is null and only the error is set
    private fun onPlaylistResponse(playlistResponse: PlaylistResponse?, error: Throwable?) {
        if (error == null) {
            // The !! relies on a success always carrying a non-null response.
            view.displayPlaylist(playlistResponse!!)
        } else {
            view.onError(ApiUtils.getErrorFromThrowable(error))
        }
    }
}
