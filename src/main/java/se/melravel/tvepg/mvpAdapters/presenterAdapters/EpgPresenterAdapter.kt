package se.melravel.tvepg.mvpAdapters.presenterAdapters

import se.melravel.tvepg.mvpAdapters.viewAdapters.EpgViewAdapter

/**
 * The host's side of the bridge: it keeps the favourites, toggles one (answering with the new
 * state) and lists their ids.
 */
abstract class EpgPresenterAdapter(onBookmarkChanged: (Long, Boolean) -> Unit) {

    val epgViewAdapter: EpgViewAdapter = EpgViewAdapter(onBookmarkChanged)

    abstract fun toggleFavorites(id: Long, onChangeBookmark: (Boolean) -> Unit)

    abstract val favouritesIDs: List<Long>
}
