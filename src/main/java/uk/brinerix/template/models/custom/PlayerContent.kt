package uk.brinerix.template.models.custom

import org.parceler.Parcel
import uk.brinerix.template.models.dto.Contents
import uk.brinerix.template.models.dto.Scheduling
import uk.brinerix.template.models.dto.VideoInfo

/**
 * An item of the player's list: the asset shown (ids, image, name, info line) and, once the
 * player fetched it, the stream it plays.
 */
@Parcel
class PlayerContent() {
    var assetId: String = ""
    var imageUrl: String? = null
    var name: String? = null
    var infoFields: String? = null
    var playlistId: String? = null
    var time: String? = null
    var isLive: Boolean = false
    var isSelected: Boolean = false
    var isOfflineMode: Boolean = false
    var content: Contents? = null
    var video: VideoInfo? = null
    var description: String? = null
    var thumbnail: String? = null
    var isFavourite: Boolean = false
    var scheduling: List<Scheduling>? = null

    constructor(assetId: String, imageUrl: String?, name: String?, infoFields: String?, playlistId: String?, time: String?,
                isLive: Boolean, isSelected: Boolean, isOfflineMode: Boolean, content: Contents?) : this() {
        this.assetId = assetId
        this.imageUrl = imageUrl
        this.name = name
        this.infoFields = infoFields
        this.playlistId = playlistId
        this.time = time
        this.isLive = isLive
        this.isSelected = isSelected
        this.isOfflineMode = isOfflineMode
        this.content = content
    }

    constructor(assetId: String, imageUrl: String?, name: String?, playlistId: String?, isLive: Boolean, isSelected: Boolean,
                isOfflineMode: Boolean, content: Contents?) :
            this(assetId, imageUrl, name, null, playlistId, null, isLive, isSelected, isOfflineMode, content)

    /**
     * The stream to play is known and has somewhere to play from.
     */
    fun hasVideo(): Boolean = video != null && (!video?.url.isNullOrEmpty() || !video?.id.isNullOrEmpty())
}
