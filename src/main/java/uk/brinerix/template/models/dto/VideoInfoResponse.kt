/*
 * Holds a parsed video info and tells whether its id matches a given, non-null id.
 */
package uk.brinerix.template.models.dto

import com.google.gson.annotations.SerializedName

data class VideoInfoResponse(
    @SerializedName("data")
    var data: VideoInfo?
) {
    fun isSameVideoId(videoId: String?): Boolean = videoId != null && data?.id == videoId
}
