package uk.brinerix.multiplayerview.settings

import java.io.Serializable

import uk.brinerix.analytics.Analytics

class BaseCastSettings(
    isCastEnabled: Boolean?,
) : CastSettings, Serializable {
    // falls back to the globally configured cast settings when no value is given
    override val isCastEnabled: Boolean =
        isCastEnabled ?: MultiPlayerViewSettings.castSettings.isCastEnabled

    /**
     * Read once at construction, so setupMultiPlayerViewSettings must have run before any instance
     * is created.
     */
    override val analytics: Analytics = MultiPlayerViewSettings.playerSettings.analytics
}
