package uk.brinerix.template.models.dto

import com.google.gson.annotations.SerializedName

/**
 * An answer whose payload sits under "data".
 */
data class DataEnvelope<T>(
    @SerializedName("data")
    var data: T?
)
