package uk.brinerix.template.models.dto

import com.google.gson.annotations.SerializedName
import org.parceler.Parcel

@Parcel
data class Layout(
    @SerializedName("id")
    var id: Int,
    @SerializedName("columns")
    var columns: Float,
    @SerializedName("rows")
    var rows: Float,
    @SerializedName("orientation")
    var orientation: String?
) {
    /**
     * The Parcelable reader creates an instance before it sets the fields.
     */
    constructor() : this(0, 0f, 0f, null)

    /** On a details screen: the template key that shows it (e.g. "details_page_G"). */
    @SerializedName("template")
    var template: String? = null

    /** On a details screen: which of the asset's images it shows, and at what ratio. */
    @SerializedName("image")
    var image: AssetLayout.Image? = null

    /** On a details screen: the buttons it offers. */
    @SerializedName("buttons_positioning")
    var buttonsPositioning: AssetLayout.ButtonsPositioning? = null

    /**
     * On a details screen: the layout of the player it plays in; its template names the player
     * layout (player_layout_a to _d), its other fields lay out the player's related list.
     */
    @SerializedName("player")
    var player: Layout? = null

    /** In the player: 1 shows each item's description in the related list. */
    @SerializedName("show_asset_description")
    var showAssetDescription: Int = 0

    /** In the player: the text size (sp) of those descriptions. */
    @SerializedName("asset_description_size")
    var assetDescriptionSize: Float = 0f
}
