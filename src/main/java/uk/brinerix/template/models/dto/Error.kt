package uk.brinerix.template.models.dto

import com.google.gson.annotations.SerializedName

/**
 * An error the backend returns in a failed response's body, or one the app builds from a failure
 * (only the description set).
 */
data class Error(
    @SerializedName("code")
    var code: String?,
    @SerializedName("description")
    var description: String?,
    @SerializedName("error")
    var error: String?
) {
    constructor(description: String?) : this(null, description, null)
}
