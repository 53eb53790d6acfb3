package se.melravel.tvepg.mvpAdapters.viewAdapters

/**
 * The guide's side of the host bridge: the host tells it that a content's bookmark (favourite)
 * changed.
 */
open class EpgViewAdapter(private val onBookmarkChanged: (Long, Boolean) -> Unit) {

    fun onBookmarkChanged(contentId: Long, isBookmark: Boolean) {
        onBookmarkChanged.invoke(contentId, isBookmark)
    }
}
