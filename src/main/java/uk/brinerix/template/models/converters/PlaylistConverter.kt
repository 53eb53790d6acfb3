/*
 * Room type converter saving a Playlist as Gson JSON text and back.
 */
package uk.brinerix.template.models.converters

import uk.brinerix.template.models.dto.Playlist

class PlaylistConverter : ObjectConverter<Playlist>() {
    override val convertObjectClass: Class<Playlist>
        get() = Playlist::class.java
}
