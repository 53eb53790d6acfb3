/*
 * Holds the routing fields of a push notification or deep link as strings and flags, and decides
 * which in-app action they describe. The companion factories read these fields from an Android
 * Intent (bundle extras, optionally overridden by URI query parameters) or from a Firebase
 * RemoteMessage data map. Each factory funnels into the nullable-argument factory, which fills
 * gaps from a lazily built default instance. Callers then use the isValid... checks, which parse
 * the action and asset type through the two nested enums, to choose a destination. The
 * getXOrDefault helpers convert the string ids to Int.
 */
package uk.brinerix.template.models.custom

import android.content.Intent
import com.google.firebase.messaging.RemoteMessage
import uk.brinerix.template.extensions.isPositiveNumber

/**
 * Every id is kept as a String so that absent or malformed input can be stored as is; the
 * timestamp default is evaluated separately for each new instance.
 */
data class NotificationResponse(
    var timestamp: Long = System.currentTimeMillis(),
    var assetId: String = DEFAULT_INVALID_ID_STR,
    var action: String = "",
    var assetType: String = "",
    var isLive: Boolean = false,
    var streamId: String = DEFAULT_INVALID_ID_STR,
    var menuId: String = DEFAULT_INVALID_ID_STR,
    var optionId: String = DEFAULT_INVALID_ID_STR,
    var playlistId: String = DEFAULT_INVALID_ID_STR,
    var seriesId: String = DEFAULT_INVALID_ID_STR,
    var seasonId: String = DEFAULT_INVALID_ID_STR
) {

    /**
     * Resolved afresh on each call from the raw action string, so changing action later changes
     * the result; any unmatched string yields UNKNOWN.
     */
    fun getNotificationAction(): NotificationAction {
        return NotificationAction.fromValue(action)
    }

    fun getNotificationAssetType(): NotificationAssetType {
        return NotificationAssetType.fromValue(assetType)
    }

    /**
     * Validity is delegated entirely to the isPositiveNumber extension; the other isValid...Id
     * methods follow the same pattern for their own field.
     */
    fun isValidAssetId(): Boolean {
        return assetId.isPositiveNumber()
    }

    /**
     * The fallback is -1, not the "-1001" string default stored in the fields, so callers must
     * compare against -1. The same holds for the other getXOrDefault methods.
     */
    fun getAssetIdOrDefault(): Int {
        return if (isValidAssetId()) assetId.toInt() else -1
    }

    fun isValidSeriesId(): Boolean {
        return seriesId.isPositiveNumber()
    }

    fun getSeriesIdOrDefault(): Int {
        return if (isValidSeriesId()) seriesId.toInt() else -1
    }

    fun isValidSeasonId(): Boolean {
        return seasonId.isPositiveNumber()
    }

    fun getSeasonIdOrDefault(): Int {
        return if (isValidSeasonId()) seasonId.toInt() else -1
    }

    fun isValidPlaylistId(): Boolean {
        return playlistId.isPositiveNumber()
    }

    fun getPlaylistIdOrDefault(): Int {
        return if (isValidPlaylistId()) playlistId.toInt() else -1
    }

    fun isValidMenuId(): Boolean {
        return menuId.isPositiveNumber()
    }

    fun getMenuIdOrDefault(): Int {
        return if (isValidMenuId()) menuId.toInt() else -1
    }

    /**
     * True when any of the four action-specific checks passes; an UNKNOWN action fails all four,
     * because each one requires a specific NotificationAction.
     */
    fun isValidNotification() =
        isValidShowAssetNotification() || isValidPlayAssetNotification() ||
                isValidOpenPlaylistNotification() || isValidOpenMenuOptionNotification()

    /**
     * Shared precondition for the show checks: the action must be show_asset, the asset id must be
     * valid and the type must be recognised.
     */
    private fun isValidShowAnyAssetNotification() =
        getNotificationAction() == NotificationAction.SHOW_ASSET && isValidAssetId() &&
                getNotificationAssetType() != NotificationAssetType.UNKNOWN

    fun isValidShowMovieNotification() =
        isValidShowAnyAssetNotification() && getNotificationAssetType() == NotificationAssetType.MOVIES

    /**
     * An episode needs both a season and a series id in addition to its own asset id; a season
     * needs only the series id.
     */
    fun isValidShowEpisodeNotification() =
        isValidShowAnyAssetNotification() && getNotificationAssetType() == NotificationAssetType.EPISODES
                && isValidSeasonId() && isValidSeriesId()

    fun isValidShowSeasonNotification() =
        isValidShowAnyAssetNotification() && getNotificationAssetType() == NotificationAssetType.SEASONS
                && isValidSeriesId()

    fun isValidShowEventNotification() =
        isValidShowAnyAssetNotification() && getNotificationAssetType() == NotificationAssetType.EVENT

    /**
     * SERIES is a recognised asset type, but none of these four checks accepts it. A show_asset
     * message with asset_type "tvshow" or "series" therefore fails this check.
     */
    fun isValidShowAssetNotification() = isValidShowMovieNotification() ||
            isValidShowEpisodeNotification() || isValidShowSeasonNotification() || isValidShowEventNotification()

    /**
     * A live asset can be played without a playlist; a non-live one needs a valid playlist id. For
     * example, isLive=false with playlistId "-1001" still fails.
     */
    fun isValidPlayAssetNotification() = getNotificationAction() == NotificationAction.PLAY_ASSET &&
            isValidAssetId() && (isValidPlaylistId() || isLive)

    fun isValidOpenPlaylistNotification() = getNotificationAction() == NotificationAction.OPEN_PLAYLIST
            && isValidPlaylistId()

    fun isValidOpenMenuOptionNotification() = getNotificationAction() == NotificationAction.OPEN_MENU_OPTION
            && isValidMenuId()

    /**
     * Normalises the Firebase name to the app name, so "movie" becomes "movies". An unrecognised
     * string, including an empty one, is returned unchanged.
     */
    fun getAssetTypeOrDefault(): String {
        return if (getNotificationAssetType() != NotificationAssetType.UNKNOWN) getNotificationAssetType().value
        else assetType
    }

    enum class NotificationAction(val value: String) {
        SHOW_ASSET("show_asset"),
        PLAY_ASSET("play_asset"),
        OPEN_MENU_OPTION("open_menu_option"),
        OPEN_PLAYLIST("open_playlist"),
        UNKNOWN("");

        companion object {
            /**
             * Exact, case-sensitive match against the declared strings in declaration order; an
             * empty string matches UNKNOWN itself.
             */
            fun fromValue(value: String): NotificationAction {
                for (action in values()) {
                    if (action.value == value) return action
                }
                return UNKNOWN
            }
        }
    }

    enum class NotificationAssetType(val value: String, val firebaseValue: String) {
        EPISODES("episodes", "episode"),
        SEASONS("seasons", "season"),
        SERIES("series", "tvshow"),
        MOVIES("movies", "movie"),
        EVENT("events", "event"),
        UNKNOWN("", "");

        companion object {
            // Matches either the Firebase name or the app name of the type
            fun fromValue(value: String): NotificationAssetType {
                // Both columns are checked for each constant before moving on, and no string
                // appears twice across the table, so the order does not affect the result.
                for (assetType in values()) {
                    if (assetType.firebaseValue == value || assetType.value == value) return assetType
                }
                return UNKNOWN
            }
        }
    }

    companion object {

        /**
         * Keys used both as Intent extra names, as URI query parameter names and as RemoteMessage
         * data keys.
         */
        const val TIMESTAMP = "timestamp"
        const val ASSET_TYPE = "asset_type"
        const val IS_LIVE = "isLive"
        const val ACTION = "action"
        const val STREAM_ID = "stream_id"
        const val MENU_ID = "menu_id"
        const val OPTION_ID = "option_id"
        const val SERIES_ID = "series_id"
        const val SEASON_ID = "season_id"
        const val PLAYLIST_ID = "playlist_id"
        const val ASSET_ID = "asset_id"

        private const val DEFAULT_INVALID_ID = -1001
        private const val DEFAULT_INVALID_ID_STR = "-1001"

        /**
         * The default timestamp is captured once, on first use. Responses built without a
         * timestamp take the current time instead of this one.
         */
        private val defaultInstance by lazy { NotificationResponse() }

        /**
         * A null intent or null extras leaves every value null, so the result takes the defaults
         * and the current time.
         */
        fun createNotificationResponse(intent: Intent?): NotificationResponse {
            // Bundle.getLong and getBoolean return 0 and false for missing keys when extras exist.
            // In that case the timestamp becomes 0 rather than the current time, and isLive
            // becomes false.
            val timestamp = intent?.extras?.getLong(NotificationResponse.TIMESTAMP)
            var assetId = intent?.extras?.getString(NotificationResponse.ASSET_ID)
            var isLive = intent?.extras?.getBoolean(NotificationResponse.IS_LIVE)
            var action = intent?.extras?.getString(NotificationResponse.ACTION)
            var assetType = intent?.extras?.getString(NotificationResponse.ASSET_TYPE)
            var streamId = intent?.extras?.getString(NotificationResponse.STREAM_ID)
            var menuId = intent?.extras?.getString(NotificationResponse.MENU_ID)
            var optionId = intent?.extras?.getString(NotificationResponse.OPTION_ID)
            var playlistId = intent?.extras?.getString(NotificationResponse.PLAYLIST_ID)
            var seriesId = intent?.extras?.getString(NotificationResponse.SERIES_ID)
            var seasonId = intent?.extras?.getString(NotificationResponse.SEASON_ID)
            // URI parameters override extras only when the URI has at least one query parameter. A
            // parameter that is absent returns null, and the extra value is kept.
            if(intent?.data?.queryParameterNames?.isNotEmpty() == true) {
                assetId = intent?.data?.getQueryParameter(NotificationResponse.ASSET_ID) ?: assetId
                // isLive and assetType are read from the URI like the other parameters.
                isLive = intent?.data?.getQueryParameter(NotificationResponse.IS_LIVE)?.toBoolean() ?: isLive
                action = intent?.data?.getQueryParameter(NotificationResponse.ACTION) ?: action
                assetType = intent?.data?.getQueryParameter(NotificationResponse.ASSET_TYPE) ?: assetType
                streamId = intent?.data?.getQueryParameter(NotificationResponse.STREAM_ID) ?: streamId
                menuId = intent?.data?.getQueryParameter(NotificationResponse.MENU_ID) ?: menuId
                optionId = intent?.data?.getQueryParameter(NotificationResponse.OPTION_ID) ?: optionId
                playlistId = intent?.data?.getQueryParameter(NotificationResponse.PLAYLIST_ID) ?: playlistId
                seriesId = intent?.data?.getQueryParameter(NotificationResponse.SERIES_ID) ?: seriesId
                seasonId = intent?.data?.getQueryParameter(NotificationResponse.SEASON_ID) ?: seasonId
            }
            return createNotificationResponse(
                    timestamp,
                    assetId,
                    action,
                    assetType,
                    isLive,
                    streamId,
                    menuId,
                    optionId,
                    playlistId,
                    seriesId,
                    seasonId
            )
        }

        /**
         * RemoteMessage data values are strings, so the timestamp and the flag are parsed here. A
         * missing key gives null and therefore the default.
         */
        fun createNotificationResponse(remoteMessage: RemoteMessage?): NotificationResponse {
            // A present but non-numeric timestamp makes toLong throw NumberFormatException, which
            // propagates to the caller.
            val timestamp = remoteMessage?.data?.get(NotificationResponse.TIMESTAMP)?.toLong()
            val action = remoteMessage?.data?.get(NotificationResponse.ACTION)
            val assetType = remoteMessage?.data?.get(NotificationResponse.ASSET_TYPE)
            val assetId = remoteMessage?.data?.get(NotificationResponse.ASSET_ID)
            val streamId = remoteMessage?.data?.get(NotificationResponse.STREAM_ID)
            val menuId = remoteMessage?.data?.get(NotificationResponse.MENU_ID)
            val optionId = remoteMessage?.data?.get(NotificationResponse.OPTION_ID)
            val playlistId = remoteMessage?.data?.get(NotificationResponse.PLAYLIST_ID)
            val seriesId = remoteMessage?.data?.get(NotificationResponse.SERIES_ID)
            val seasonId = remoteMessage?.data?.get(NotificationResponse.SEASON_ID)
            // Any value other than a case-insensitive "true" gives false rather than null, so only
            // a missing key reaches the default.
            val isLive = remoteMessage?.data?.get(NotificationResponse.IS_LIVE)?.toBoolean()
            return createNotificationResponse(
                timestamp,
                assetId,
                action,
                assetType,
                isLive,
                streamId,
                menuId,
                optionId,
                playlistId,
                seriesId,
                seasonId
            )
        }

        /**
         * All parameters default to null, so calling it with no arguments produces the same field
         * values as defaultInstance, apart from the timestamp.
         */
        fun createNotificationResponse(
                timestamp: Long? = null,
                assetId: String? = null,
                action: String? = null,
                assetType: String? = null,
                isLive: Boolean? = null,
                streamId: String? = null,
                menuId: String? = null,
                optionId: String? = null,
                playlistId: String? = null,
                seriesId: String? = null,
                seasonId: String? = null
        ) : NotificationResponse {
            // Each null argument falls back to the matching default from defaultInstance; a null
            // timestamp falls back to the current time.
            val notificationResponse = NotificationResponse()
            // System.currentTimeMillis() is read here on each call instead of reusing
            // defaultInstance.timestamp, so responses built at different times get different
            // timestamps.
            notificationResponse.timestamp = timestamp ?: System.currentTimeMillis()
            notificationResponse.assetId = assetId ?: defaultInstance.assetId
            notificationResponse.action = action ?: defaultInstance.action
            notificationResponse.assetType =  assetType ?: defaultInstance.assetType
            notificationResponse.isLive = isLive ?: defaultInstance.isLive
            notificationResponse.streamId = streamId ?: defaultInstance.streamId
            notificationResponse.menuId = menuId ?: defaultInstance.menuId
            notificationResponse.optionId = optionId ?: defaultInstance.optionId
            notificationResponse.playlistId = playlistId ?: defaultInstance.playlistId
            notificationResponse.seriesId = seriesId ?: defaultInstance.seriesId
            notificationResponse.seasonId = seasonId ?: defaultInstance.seasonId
            return notificationResponse
        }
    }
}
