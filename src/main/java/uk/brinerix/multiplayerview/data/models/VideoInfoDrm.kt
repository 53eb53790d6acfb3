package uk.brinerix.multiplayerview.data.models

/**
 * A video's DRM data: the key uri, the token uri and the video token.
 */
data class VideoInfoDrm(
    val keyUri: String?,
    val tokenUri: String?,
    val videoToken: String?
)
