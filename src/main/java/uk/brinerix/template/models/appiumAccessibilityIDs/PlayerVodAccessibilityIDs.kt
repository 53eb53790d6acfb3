/*
 * Maps a player layout name to the accessibility ID strings that locate the VOD player's controls
 * and related-content elements, reading each ID from Android string resources. The data class only
 * holds values, and every field defaults to an empty string. The companion factory is the only
 * code here that fills the fields. It picks one of four layouts and leaves blank any element that
 * layout does not have. The five related-content fields override properties of
 * PlayerRelatedAccessibilityIDs, so callers that hold that type read the same values.
 */
package uk.brinerix.template.models.appiumAccessibilityIDs

import android.content.Context
import uk.brinerix.template.R

/**
 * An empty value marks an element the chosen layout does not have, so callers should check for
 * blank before using an ID to find a view. Only layout C sets forwardIcon, rewindIcon,
 * nextVideoIcon and previousVideoIcon, and relatedTime is left empty by every layout the factory
 * builds.
 */
data class PlayerVodAccessibilityIDs(

    // NON related content:

    val progressBar: String = "",
    val progressBarIndicator: String = "",
    val playIcon: String = "",
    val pauseIcon: String = "",
    val currentTime: String = "",
    val durationTime: String = "",
    val settingsIcon: String = "",

    // Layout C
    val forwardIcon: String = "",
    val rewindIcon: String = "",

    // Layout C
    val nextVideoIcon: String = "",
    val previousVideoIcon: String = "",

    // Related content:

    override val relatedTitle: String = "",
    override val relatedPoster: String = "",
    override val relatedMetadata: String = "",
    override val relatedPlayIcon: String = "",
    override val relatedTime: String = ""

) : PlayerRelatedAccessibilityIDs {

    /**
     * The factory sits in the companion, so callers can build an instance from a layout name
     * without already holding one.
     */
    companion object {

        /**
         * Returns null in two cases: context is null, or playerType matches none of the four
         * layout names. Matching ignores case, so "PLAYER_LAYOUT_B" selects layout B. Whitespace
         * is not trimmed, so " player_layout_b" yields null.
         */
        fun createAccessibilityIDs(context: Context?, playerType: String): PlayerVodAccessibilityIDs? {

            // Stays null unless a branch below assigns it, which is how an unknown layout name
            // becomes a null result.
            var ds: PlayerVodAccessibilityIDs? = null

            // The string resources can only be read through a context, so a null context skips
            // every branch and the method returns null.
            if (context != null) {

                // There is no else branch, and the four names are distinct, so at most one branch
                // runs.
                when {
                    // Player_VOD_Layout_A
                    playerType.equals("player_layout_a", ignoreCase = true) -> {
                        // Layout A is the only layout with a progressBarIndicator ID. It leaves
                        // related metadata and related time empty.
                        ds = PlayerVodAccessibilityIDs(

                            // NON related content:

                            progressBar = context.getString(R.string.appium_vod_player_a_progress_bar),
                            progressBarIndicator = context.getString(R.string.appium_vod_player_a_indicator_icon),
                            playIcon = context.getString(R.string.appium_vod_player_a_play_icon),
                            pauseIcon = context.getString(R.string.appium_vod_player_a_pause_icon),
                            currentTime = context.getString(R.string.appium_vod_player_a_current_time),
                            durationTime = context.getString(R.string.appium_vod_player_a_duration_time),
                            settingsIcon = context.getString(R.string.appium_vod_player_a_settings),

                            // Layout C
                            forwardIcon = "",
                            rewindIcon = "",

                            // Layout C
                            nextVideoIcon = "",
                            previousVideoIcon = "",

                            // Related content:

                            relatedTitle = context.getString(R.string.appium_vod_player_a_related_title),
                            relatedPoster = context.getString(R.string.appium_vod_player_a_related_poster),
                            relatedMetadata = "",
                            relatedPlayIcon = context.getString(R.string.appium_vod_player_a_related_play_icon),
                            relatedTime = "",
                        )
                    }
                    // Player_VOD_Layout_B
                    playerType.equals("player_layout_b", ignoreCase = true) -> {
                        // Layout B stores its seek bar ID in progressBar, has no indicator, and
                        // leaves the related play icon empty.
                        ds = PlayerVodAccessibilityIDs(

                            // NON related content:

                            progressBar = context.getString(R.string.appium_vod_player_b_seek_bar),
                            progressBarIndicator = "",
                            playIcon = context.getString(R.string.appium_vod_player_b_play_icon),
                            pauseIcon = context.getString(R.string.appium_vod_player_b_pause_icon),
                            currentTime = context.getString(R.string.appium_vod_player_b_current_time),
                            durationTime = context.getString(R.string.appium_vod_player_b_duration_time),
                            settingsIcon = context.getString(R.string.appium_vod_player_b_settings),

                            // Layout C
                            forwardIcon = "",
                            rewindIcon = "",

                            // Layout C
                            nextVideoIcon = "",
                            previousVideoIcon = "",

                            // Related content:

                            relatedTitle = context.getString(R.string.appium_vod_player_b_related_title),
                            relatedPoster = context.getString(R.string.appium_vod_player_b_related_poster),
                            relatedMetadata = context.getString(R.string.appium_vod_player_b_related_metadata),
                            relatedPlayIcon = "",
                            relatedTime = ""
                        )
                    }
                    // Player_VOD_Layout_C
                    playerType.equals("player_layout_c", ignoreCase = true) -> {
                        // Layout C has no current time, duration or settings IDs. Instead it fills
                        // the forward, rewind, next-video and previous-video controls. Its related
                        // content has a title, metadata and a play icon but no poster.
                        ds = PlayerVodAccessibilityIDs(

                            // NON related content:

                            progressBar = context.getString(R.string.appium_vod_player_c_seek_bar),
                            progressBarIndicator = "",
                            playIcon = context.getString(R.string.appium_vod_player_c_play_icon),
                            pauseIcon = context.getString(R.string.appium_vod_player_c_pause_icon),
                            currentTime = "",
                            durationTime = "",
                            settingsIcon = "",

                            // Layout C
                            forwardIcon = context.getString(R.string.appium_vod_player_c_forward_icon),
                            rewindIcon = context.getString(R.string.appium_vod_player_c_rewind_icon),

                            // Layout C
                            nextVideoIcon = context.getString(R.string.appium_vod_player_c_next_video_icon),
                            previousVideoIcon = context.getString(R.string.appium_vod_player_c_previous_video_icon),

                            // Related content:

                            relatedTitle = context.getString(R.string.appium_vod_player_c_related_title),
                            relatedPoster = "",
                            relatedMetadata = context.getString(R.string.appium_vod_player_c_related_metadata),
                            relatedPlayIcon = context.getString(R.string.appium_vod_player_c_related_play_icon),
                            relatedTime = "",
                        )
                    }
                    // Player_VOD_Layout_D
                    playerType.equals("player_layout_d", ignoreCase = true) -> {
                        // Layout D fills the same player control fields as layout B. Its related
                        // content has a title, poster and metadata, and no play icon.
                        ds = PlayerVodAccessibilityIDs(

                            // NON related content:

                            progressBar = context.getString(R.string.appium_vod_player_d_seek_bar),
                            progressBarIndicator = "",
                            playIcon = context.getString(R.string.appium_vod_player_d_play_icon),
                            pauseIcon = context.getString(R.string.appium_vod_player_d_pause_icon),
                            currentTime = context.getString(R.string.appium_vod_player_d_current_time),
                            durationTime = context.getString(R.string.appium_vod_player_d_duration_time),
                            settingsIcon = context.getString(R.string.appium_vod_player_d_settings),

                            // Layout C
                            forwardIcon = "",
                            rewindIcon = "",

                            // Layout C
                            nextVideoIcon = "",
                            previousVideoIcon = "",

                            // Related content:

                            relatedTitle = context.getString(R.string.appium_vod_player_d_related_title),
                            relatedPoster = context.getString(R.string.appium_vod_player_d_related_poster),
                            relatedMetadata = context.getString(R.string.appium_vod_player_d_related_metadata),
                            relatedPlayIcon = "",
                            relatedTime = ""
                        )
                    }

                }

            }
            // Non-null only when the context was present and one of the four layout branches
            // assigned ds.
            return ds
        }

    }
}
