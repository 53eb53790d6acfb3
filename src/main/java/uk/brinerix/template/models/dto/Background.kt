package uk.brinerix.template.models.dto

import com.google.gson.annotations.SerializedName

/**
 * The screens' background from the app settings: an image (vertical for tablets, horizontal for
 * phones) or, without one, a colour ("#RRGGBB").
 */
data class Background(
    @SerializedName("background_color")
    var backgroundColor: String? = null,
    @SerializedName("vertical_image")
    var verticalImage: VerticalImage = VerticalImage(),
    @SerializedName("horizontal_image")
    var horizontalImage: HorizontalImage = HorizontalImage()
) {
    data class VerticalImage(
        @SerializedName("url")
        var urlVertical: String? = null
    )

    data class HorizontalImage(
        @SerializedName("url")
        var urlHorizontal: String? = null
    )
}
