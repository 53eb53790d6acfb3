package uk.brinerix.multiplayerview.settings

/**
 * One option of the player's settings: a subtitle or audio language, or a video quality (width).
 * The "auto" and "disable" entries carry no language nor width.
 */
data class VideoSettings(
    val id: String,
    val language: String? = null,
    val width: Int = 0,
    val isAuto: Boolean = false,
    val isDisable: Boolean = false
) {
    companion object {
        const val AUTO_ID = "auto"
        const val DISABLE_ID = "disable"

        fun createAutoVideoSettings() = VideoSettings(id = AUTO_ID, isAuto = true)

        fun createDisableVideoSettings() = VideoSettings(id = DISABLE_ID, isDisable = true)
    }
}
