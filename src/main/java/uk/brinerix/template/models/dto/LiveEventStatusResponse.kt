/*
 * The event status string, read from data.event_status and declared non-null here.
 */
package uk.brinerix.template.models.dto

import com.google.gson.annotations.SerializedName

data class LiveEventStatusResponse(
    @SerializedName("data")
    var data: Data
) {
    data class Data(
        @SerializedName("event_status")
        var eventStatus: String
    )
}
