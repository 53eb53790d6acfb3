package uk.brinerix.template.managers

import uk.brinerix.template.models.dto.Bookmark

/**
 * The signed-in user's bookmarks, as the last account info gave them.
 */
object BookmarksManager {
    var bookmarks: List<Bookmark>? = ArrayList()
}
