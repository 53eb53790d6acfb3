package uk.brinerix.multiplayerview.settings

import uk.brinerix.analytics.Analytics

interface DownloadSettings : BaseSettings {
    val isDownloadEnabled: Boolean // whether downloading videos is enabled
    val useVideoFeaturesAdapter: Boolean // use the Videos Features Carousel when viewing a video
    val isDownloadWifiOnly: Boolean // If false it will download the videos also with a mobile data connection
    val enabledSubtitles: Boolean // If true it will download the subtitles of the videos
    val deleteExpiredVideos: Boolean // delete the videos that expired after a determined time
    val autoDeleteAfterWatched: Boolean // delete the videos that has been watched
    val maxPeriod: Long // the maximum period to keep videos in device storage
    val maxAssets: Long // the maximum number of assets to download

    data class BaseDownloadSettings(
        override val deleteExpiredVideos: Boolean,
        override val isDownloadEnabled: Boolean,
        override val useVideoFeaturesAdapter: Boolean,
        override val isDownloadWifiOnly: Boolean,
        override val enabledSubtitles: Boolean,
        override val autoDeleteAfterWatched: Boolean,
        override val maxPeriod: Long,
        override val maxAssets: Long,
        override val analytics: Analytics
       ): DownloadSettings

    companion object {

        /**
         * Every omitted argument copies the current global downloadSettings, so callers pass only
         * what differs; reading the defaults throws if setup has not run.
         */
        private fun createDownloadSettings(
            deleteExpiredVideos: Boolean = MultiPlayerViewSettings.downloadSettings.deleteExpiredVideos,
            isDownloadEnabled: Boolean = MultiPlayerViewSettings.downloadSettings.isDownloadEnabled,
            useVideoFeaturesAdapter: Boolean = MultiPlayerViewSettings.downloadSettings.useVideoFeaturesAdapter,
            isDownloadWifiOnly: Boolean = MultiPlayerViewSettings.downloadSettings.isDownloadWifiOnly,
            enabledSubtitles: Boolean = MultiPlayerViewSettings.downloadSettings.enabledSubtitles,
            autoDeleteAfterWatched: Boolean = MultiPlayerViewSettings.downloadSettings.autoDeleteAfterWatched,
            maxPeriod: Long = MultiPlayerViewSettings.downloadSettings.maxPeriod,
            maxAssets: Long = MultiPlayerViewSettings.downloadSettings.maxAssets,
            analytics: Analytics = MultiPlayerViewSettings.downloadSettings.analytics,):BaseDownloadSettings{
            return BaseDownloadSettings(
                deleteExpiredVideos = deleteExpiredVideos,
                isDownloadEnabled = isDownloadEnabled,
                useVideoFeaturesAdapter = useVideoFeaturesAdapter,
                isDownloadWifiOnly = isDownloadWifiOnly,
                enabledSubtitles = enabledSubtitles,
                autoDeleteAfterWatched = autoDeleteAfterWatched,
                maxPeriod = maxPeriod,
                maxAssets = maxAssets,
                analytics = analytics,
            )
        }

        /**
         * Built anew on each read from the current global settings, so later changes to them are
         * reflected.
         */
        val disableDownloadsFeaturesSettings: BaseDownloadSettings
            get() = createDownloadSettings(isDownloadEnabled = false)

        val enabledVideoFeaturesAdapterDownloadSettings: BaseDownloadSettings
            get() = createDownloadSettings(useVideoFeaturesAdapter = true)

        /**
         * Evaluated against the clock on every read, never cached.
         */
        val DownloadSettings.maxDownloadPeriodFromNow: Long
            get() = this.maxDownloadPeriodFromTimestamp(System.currentTimeMillis())

        /**
         * Yields -1 when maxPeriod is zero or negative or the timestamp is null; otherwise, for
         * example, timestamp 1000 with maxPeriod 500 gives 1500.
         */
        fun DownloadSettings.maxDownloadPeriodFromTimestamp(timestamp: Long?): Long =
            if (maxPeriod > 0L && timestamp != null) timestamp + maxPeriod else -1L

    }
}
