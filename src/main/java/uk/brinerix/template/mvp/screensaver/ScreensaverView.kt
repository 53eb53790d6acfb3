/*
 * Callbacks for a screensaver screen: the loading state, the loaded playlist, and an error that
 * may be null.
 */
package uk.brinerix.template.mvp.screensaver

import uk.brinerix.template.models.dto.Error
import uk.brinerix.template.models.dto.PlaylistResponse

interface ScreensaverView {
    fun displayLoading(isLoading: Boolean)
    fun displayPlaylist(playlistResponse: PlaylistResponse)
    fun onError(error: Error?)
}
