package uk.brinerix.template.models.dto

import com.google.gson.annotations.SerializedName

/**
 * Wraps the app settings under the answer's data key; it may be null.
 */
data class AppSettingsResponse(
    @SerializedName("data")
    var data: AppSettings?
)
