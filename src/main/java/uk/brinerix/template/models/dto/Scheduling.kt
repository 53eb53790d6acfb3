package uk.brinerix.template.models.dto

import com.google.gson.annotations.SerializedName

/**
 * A programme of a channel's schedule; times in epoch seconds.
 */
data class Scheduling(
    @SerializedName("name")
    var name: String?,
    @SerializedName("start_time")
    var startTime: Long,
    @SerializedName("end_time")
    var endTime: Long,
    @SerializedName("live")
    var isLive: Boolean
)
