package uk.brinerix.multiplayerview.settings

import uk.brinerix.analytics.Analytics

interface PlayerSettings : BaseSettings {
    val playbackEnv: String? // the Brightcove playback environment: "production", "" or an env name such as "test"

    data class BasePlayerSettings(
        override val playbackEnv: String?,
        override val analytics: Analytics
    ) : PlayerSettings
}
