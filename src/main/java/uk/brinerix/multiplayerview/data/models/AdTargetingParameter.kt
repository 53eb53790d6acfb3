package uk.brinerix.multiplayerview.data.models

/**
 * One key/value pair sent with the ad requests of a video.
 */
data class AdTargetingParameter(
    val key: String,
    val value: String?
)
