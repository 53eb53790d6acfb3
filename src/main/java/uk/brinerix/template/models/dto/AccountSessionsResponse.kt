/*
 * The account's sessions, each with an id, an auth token and a device name; data is null if
 * absent.
 */
package uk.brinerix.template.models.dto

import com.google.gson.annotations.SerializedName

data class AccountSessionsResponse(
    @SerializedName("data")
    var data: List<Data>?
) {
    data class Data(
        @SerializedName("id")
        var id: Int,
        @SerializedName("auth_token")
        var authToken: String?,
        @SerializedName("device_name")
        var deviceName: String?
    )
}
