/*
 * The profiles as Gson reads them, each with an id, a name, an avatar string and a dummy flag.
 */
package uk.brinerix.template.models.dto

import com.google.gson.annotations.SerializedName

data class ProfilesResponse(
    @SerializedName("profiles")
    var profiles: List<Profile>?
) {
    data class Profile(
        @SerializedName("id")
        var id: Int,
        @SerializedName("name")
        var name: String?,
        @SerializedName("avatar")
        var avatar: String?,
        @SerializedName("dummy")
        var isDummy: Boolean
    )
}
