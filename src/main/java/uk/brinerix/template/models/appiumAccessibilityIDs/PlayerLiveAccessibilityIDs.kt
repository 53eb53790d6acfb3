/*
 * Holds the accessibility ID strings for a live player screen and builds them from Android string
 * resources according to a player layout name. The companion factory matches the layout name
 * without regard to case. It fills only the fields that layout uses and leaves the rest at their
 * empty defaults. The related fields implement PlayerRelatedAccessibilityIDs, so callers can use
 * the object through that interface.
 */
package uk.brinerix.template.models.appiumAccessibilityIDs

import android.content.Context
import uk.brinerix.template.R

data class PlayerLiveAccessibilityIDs(
    val channelUp: String = "",
    val channelDown: String = "",
    val channelNumber: String = "",
    val liveIcon: String = "",
    val progressBar: String = "",
    val channelsIcon: String = "",
    override val relatedTitle: String = "",
    override val relatedPoster: String = "",
    override val relatedMetadata: String = "",
    override val relatedPlayIcon: String = "",
    override val relatedTime: String = ""
) : PlayerRelatedAccessibilityIDs {

    companion object {
        /**
         * Returns null when there is no context or the name matches none of the four layouts; for
         * example "PLAYER_LAYOUT_B" takes the second branch and sets only relatedTitle and
         * relatedMetadata.
         */
        fun createAccessibilityIDs(
            context: Context?,
            playerType: String
        ): PlayerLiveAccessibilityIDs? {
            // Resource strings cannot be read without a context, so this exits before any
            // getString call.
            if (context == null) return null

            return when {
                playerType.equals("player_layout_a", ignoreCase = true) -> PlayerLiveAccessibilityIDs(
                    relatedTitle = context.getString(R.string.appium_live_player_a_related_title),
                    relatedPoster = context.getString(R.string.appium_live_player_a_related_poster),
                    relatedTime = context.getString(R.string.appium_live_player_a_related_time)
                )

                playerType.equals("player_layout_b", ignoreCase = true) -> PlayerLiveAccessibilityIDs(
                    relatedTitle = context.getString(R.string.appium_live_player_b_related_title),
                    relatedMetadata = context.getString(R.string.appium_live_player_b_related_metadata)
                )

                // Layout c gets a non-null object with every ID left empty, which callers can tell
                // apart from the null returned for an unknown layout.
                playerType.equals("player_layout_c", ignoreCase = true) -> PlayerLiveAccessibilityIDs()

                // Only layout d sets the channel, live icon, progress bar and channels icon IDs.
                playerType.equals("player_layout_d", ignoreCase = true) -> PlayerLiveAccessibilityIDs(
                    channelUp = context.getString(R.string.appium_live_player_d_channel_up_arrow),
                    channelDown = context.getString(R.string.appium_live_player_d_channel_down_arrow),
                    channelNumber = context.getString(R.string.appium_live_player_d_channel_number),
                    relatedPoster = context.getString(R.string.appium_live_player_d_related_poster),
                    relatedTitle = context.getString(R.string.appium_live_player_d_related_title),
                    liveIcon = context.getString(R.string.appium_live_player_d_live_icon),
                    progressBar = context.getString(R.string.appium_live_player_d_progressbar),
                    relatedTime = context.getString(R.string.appium_live_player_d_related_time),
                    channelsIcon = context.getString(R.string.appium_live_player_d_channels_icon)
                )

                else -> null
            }
        }
    }
}
