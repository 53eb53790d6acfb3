package uk.brinerix.template.models.dto

import com.google.gson.annotations.SerializedName

/**
 * The screensaver: the playlist whose images it shows, how long the app waits idle before it
 * starts, and how long each image stays (both in milliseconds).
 */
data class Screensaver(
    @SerializedName("playlist_slug")
    var playlistSlug: String?,
    @SerializedName("time_to_start")
    var timeToStart: Long,
    @SerializedName("auto_scroll_timeout")
    var autoScrollTimeout: Long
)
