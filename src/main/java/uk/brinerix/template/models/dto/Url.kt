package uk.brinerix.template.models.dto

import com.google.gson.annotations.SerializedName

import org.parceler.Parcel

/**
 * The addresses of a list's neighbouring pages, or null at either end.
 */
@Parcel
data class Url(
    @SerializedName("next")
    var next: String?,
    @SerializedName("previous")
    var previous: String?
) {
    /**
     * The Parcelable reader needs this no-arg form to create an instance before it sets each
     * field.
     */
    constructor() : this(null, null)
}
