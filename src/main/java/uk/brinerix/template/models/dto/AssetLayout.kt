package uk.brinerix.template.models.dto

import com.google.gson.annotations.SerializedName

import uk.brinerix.multiplayerview.data.models.PlaylistItemData
import uk.brinerix.multiplayerview.data.models.videoParams.VideoParams

/**
 * The parts of a details screen's layout: its image and its buttons. A button is offered only
 * when its condition holds for the asset (see AssetResponse.setupFilteredConditionalButtons).
 */
class AssetLayout {

    data class Image(
        @SerializedName("image_template")
        var imageTemplate: String?,
        @SerializedName("aspect_ratio")
        var aspectRatio: Float
    )

    data class ButtonsPositioning(
        @SerializedName("full_buttons")
        var fullButtons: List<FullButton>?,
        @SerializedName("icon_buttons")
        var iconButtons: List<IconButton>?
    )

    /** A button known by its action ("play", "buy", "favorite"...). */
    open class ConditionalButton(
        @SerializedName("action")
        var action: String
    )

    /**
     * A button with a title and an icon: the on image while its state holds (a favourite, a
     * download), the off image otherwise.
     */
    open class FullButton(action: String) : ConditionalButton(action) {
        @SerializedName("title")
        var title: String? = null

        @SerializedName("on_image")
        var onImage: String? = null

        @SerializedName("off_image")
        var offImage: String? = null

        @Transient
        var isUseOnImage: Boolean = false

        /** The title as the layout gives it, whatever progress is shown in title. */
        @Transient
        var originalTitle: String? = null
            get() = field ?: title

        /** A copy of the button, so a screen can change its state and title. */
        open fun copy(): FullButton = FullButton(action).also { copyInto(it) }

        protected fun copyInto(button: FullButton) {
            button.title = title
            button.onImage = onImage
            button.offImage = offImage
            button.isUseOnImage = isUseOnImage
            button.originalTitle = originalTitle
        }
    }

    /** A round icon button; it stands for the asset in the video features (downloads). */
    open class IconButton(action: String) : FullButton(action), PlaylistItemData {
        /** The asset (or episode) the button acts on, set when the asset's buttons are chosen. */
        @Transient
        var content: Contents? = null

        /** The series of an episode the button acts on, whose download is kept in its series and season. */
        @Transient
        var series: Contents? = null

        /**
         * A download button's video: the asset's downloadable stream, whose download state the
         * button shows. Made once, so the state sticks; a download started or found in the store
         * sets its own.
         */
        @Transient
        override var videoParams: VideoParams? = null
            get() = field ?: content?.takeIf { action.equals("download", true) }?.createDownloadVideoParams(series)?.also { field = it }

        override fun copy(): IconButton = IconButton(action).also { copyInto(it) }
    }
}
