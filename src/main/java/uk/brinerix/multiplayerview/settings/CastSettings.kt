package uk.brinerix.multiplayerview.settings

import uk.brinerix.analytics.Analytics

interface CastSettings : BaseSettings {
    val isCastEnabled: Boolean // whether casting videos is offered

    /**
     * The global cast settings given at setup; BaseCastSettings, which reads them, can only be
     * built after setup.
     */
    data class DefaultCastSettings(
        override val isCastEnabled: Boolean,
        override val analytics: Analytics
    ) : CastSettings
}
