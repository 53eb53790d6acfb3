package uk.brinerix.template.models.dto

import com.google.gson.annotations.SerializedName

/**
 * The app's menus (main menu, side menu...), without their options.
 */
data class MenusResponse(
    @SerializedName("data")
    var data: List<Menu>?
) {
    data class Menu(
        @SerializedName("id")
        var id: Int,
        @SerializedName("name")
        var name: String?,
        @SerializedName("type")
        var type: String?
    )
}
