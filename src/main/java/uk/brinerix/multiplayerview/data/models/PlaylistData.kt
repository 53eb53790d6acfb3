package uk.brinerix.multiplayerview.data.models

/**
 * A playlist of items shown by the video features views.
 */
open class PlaylistData<U : PlaylistItemData>(
    open var contents: MutableList<U>
) {
    companion object {
        fun <U : PlaylistItemData> createPlaylistData(contents: List<U>): PlaylistData<U> =
            PlaylistData(contents.toMutableList())
    }
}
