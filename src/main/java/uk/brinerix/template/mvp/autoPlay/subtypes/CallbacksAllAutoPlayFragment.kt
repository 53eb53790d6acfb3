/*
 * Shows a ViewAllFragment for one playlist inside the auto-play screen. newInstance stores the
 * option id, playlist id and title as arguments, and onCreateView reads them back before the
 * superclass builds its view. createFragment builds the child only when both the playlist id and
 * the title are non-null. updateCurrentBlock replaces the current block, playlist and content,
 * then refreshes the title and id from the block's first playlist, which also changes the toolbar
 * title.
 */
package uk.brinerix.template.mvp.autoPlay.subtypes

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import uk.brinerix.template.models.dto.Blocks
import uk.brinerix.template.models.dto.Options
import uk.brinerix.template.mvp.autoPlay.AutoPlayFragment
import uk.brinerix.template.mvp.viewall.ViewAllFragment

class CallbacksAllAutoPlayFragment : AutoPlayFragment<ViewAllFragment>() {

    companion object {
        const val ARG_OPTION = "ARG_OPTION"
        const val ARG_PLAYLIST_ID = "ARG_PLAYLIST_ID"
        const val ARG_PLAYLIST_TITLE = "ARG_PLAYLIST_TITLE"

        fun newInstance(option: Options, playlistID: String?, playListTitle: String?): CallbacksAllAutoPlayFragment {
            return CallbacksAllAutoPlayFragment().apply {
                this.arguments = Bundle().apply {
                    putInt(ARG_OPTION, option.id)
                    putString(ARG_PLAYLIST_ID, playlistID)
                    putString(ARG_PLAYLIST_TITLE, playListTitle)
                }
            }
        }
    }

    private var playListTitle: String? = null
    private var playlistID: String? = null

    override val defaultToolbarTitle: String?
        get() = playListTitle.orEmpty()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        arguments?.apply {
            // getInt returns 0 when the option key is absent, so the presenter is then asked for
            // option id 0.
            menuOptions = presenter.getOption(getInt(ARG_OPTION))
            playListTitle = getString(ARG_PLAYLIST_TITLE)
            playlistID = getString(ARG_PLAYLIST_ID)
        }
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun createFragment() : ViewAllFragment? {
        // Local copies of the mutable properties let the null checks smart-cast for the call
        // below.
        val playlistID = playlistID
        val playListTitle = playListTitle
        return if(playlistID != null && playListTitle != null) {
            ViewAllFragment.newInstance(
                null,
                playListTitle,
                playlistID
            )
        } else {
            null
        }

    }

    override fun updateCurrentBlock(blocks: Blocks?) {
        currentBlock = blocks
        // Only the first content entry's playlist and that playlist's first item are used; an
        // empty list leaves both null.
        currentPlaylist = currentBlock?.content?.firstOrNull()?.playlist
        currentContent = currentPlaylist?.contents?.firstOrNull()

        playListTitle = currentPlaylist?.name
        playlistID = currentPlaylist?.id.toString()
    }
}
