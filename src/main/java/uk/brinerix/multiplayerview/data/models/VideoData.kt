package uk.brinerix.multiplayerview.data.models

import java.util.Date
import uk.brinerix.multiplayerview.utils.ImageProperties

/**
 * Equality, hashCode, copy and toString use only the constructor properties. The UI flags declared
 * in the body (isFocused, isSelectable, isSelected) are left out of them and reset to false on
 * copy. Data class equality is stricter than isSameVideoData, which matches on ids alone.
 */
data class VideoData (
    // Video Manifest identifier (Local database Manifest id)
    var id: Long?,

    /**
     *
     *
     * Manifest information to retrieve the manifest
     *
     *
     */

    // Manifest asset name (Content title)
    val assetName: String?,

    // Manifest asset id
    val assetId: Long = -1,

    // Manifest video id
    val videoId: Long = -1,

    // Playlist uuid if video is from a playlist
    val playlistId: String?,

    /**
     *
     * Manifest data to add metaData to create a video
     *
     */

    // Stream uri (Key)
    var videoStreamURL: String?,

    // Brightcove account data
    val accountData: BrightcoveAccountData?,

    // Video DRM (key uri, token uri and video token)
    val videoDRM: VideoInfoDrm?,

    // Set configuration id
    val adConfigId: String?,

    // Set ad targeting parameters
    val adTargetingParametersList: List<AdTargetingParameter>? = null,

    // Set extension
    val videoExtension: String?,

    // Set seek time (default 0)
    val seekTime: Long = 0,

    // Cast Player properties

    // Custom cast image to use when output device is in background
    val customCastImage: ImageProperties?,

    /**
     *
     * Images data to display content
     *
     */

    val isDownloadableItem: Boolean,

    // Keeps license timestamp to recover it before expire time (Epoch time to keeps the media validity duration)
    var licenseTimestamp: Date?,

    // Keeps renew license timestamp
    var renewLicenseTimestamp: Date?,

    // Keeps images timestamp to recover it before expire time (Epoch time to keeps the images validity duration)
    var imagesTimestamp: Date?,

    // Content portrait image
    val portraitImage: ImageProperties?,

    // Content landscape image
    val landscapeImage: ImageProperties?,

    // Used to store asset container list over the videoData when there is no offline support
    val assetContainerList: List<AssetContainer>,

    // Video manifest is waiting to start its offline download
    var isWaitingToDownload: Boolean,

    // Set video as deleted
    var isDeleted: Boolean,

    // Set video as error
    var isError: Boolean,

    // Set download and license retrieve process has been paused by user
    var isUserPaused: Boolean,

    ) {
    /**
     *
     * Manifest UI properties
     *
     */
    // Set to true if is the current manifest at focus
    var isFocused = false

    // Set to true if is selectable from the multi-selection UI
    var isSelectable = false

    // Set to true if is selected from the multi-selection UI
    var isSelected = false

    /**
     * These key strings need not follow the property names: PORTRAIT_IMAGE maps to
     * "wide_banner_image" and LANDSCAPE_IMAGE maps to "poster_image".
     */
    companion object {
        // Manifest identifier (local database id)
        const val ID = "id"

        // Manifest asset name
        const val ASSET_NAME = "asset_name"
        // Manifest asset id (BC)
        const val ASSET_ID = "asset_id"
        // Video id (BC)
        const val VIDEO_ID = "video_id"
        // Playlist uuid if video is from a playlist
        const val PLAYLIST_ID = "playlist_id"

        /**
         *
         * Manifest include multiple sources to download this is the order to retrieve the information
         *
         */

        // Stream uri (Key)
        const val VIDEO_STREAM_URL = "video_stream_url"

        // Brightcove account data
        const val ACCOUNT_DATA = "account_data"

        // Video DRM (key uri, token uri and video token)
        const val VIDEO_DRM = "video_drm"

        // Set configuration id
        const val AD_CONFIG_ID = "ad_config_id"

        // Set ad targeting parameters
        const val AD_TARGETING_PARAMETER_LIST = "ad_targeting_parameter_list"

        // Set extension
        const val VIDEO_EXTENSION = "video_extension"

        // Set seek time (default 0)
        const val SEEK_TIME = "seek_time"

        // Cast Player properties

        // Custom cast image to use when output device is in background
        const val CUSTOM_CAST_IMAGE = "custom_cast_image"

        // Video should be downloaded to be able to play it offline
        const val IS_DOWNLOADABLE_ITEM = "is_downloadable_item"

        // Keeps license timestamp to recover it before expire time (Epoch time to keeps the video validity duration)
        const val LICENSE_TIMESTAMP = "license_timestamp"

        // Keeps renew license timestamp
        const val RENEW_LICENSE_TIMESTAMP = "renew_license_timestamp"

        // Keeps images timestamp to recover it before expire time (Epoch time to keeps the images validity duration)
        const val IMAGES_TIMESTAMP = "images_timestamp"

        // Portrait image
        const val PORTRAIT_IMAGE = "wide_banner_image"

        // Landscape image
        const val LANDSCAPE_IMAGE = "poster_image"

        // Used to store asset container list over the videoData when there is no offline support
        const val ASSET_CONTAINER_LIST = "asset_container_list"

        // Video manifest is waiting to start its offline download
        const val IS_WAITING_TO_DOWNLOAD = "is_waiting_to_download"

        // Set video as deleted
        const val IS_DELETED = "is_deleted"

        // Set video as error
        const val IS_ERROR = "is_error"

        // Set download and license retrieve process has been paused by user
        const val IS_USER_PAUSED = "is_user_paused"

        /**
         * Built once with every default, so it has negative ids and no local id. isValidVideoData
         * and hasOfflineData are both false for it. It is one shared object, so a change to any
         * var field on it is seen by every holder.
         */
        val defaultInstance = createVideoData()

        /**
         * Asset and video ids come in as strings and are parsed to Long when the object is built.
         * Every argument has a default, so calling this with no arguments gives defaultInstance's
         * values.
         */
        fun createVideoData(
            id: Long? = null,
            assetName: String? = null,
            assetId: String? = null,
            videoId: String? = null,
            playlistId: String? = null,
            videoStreamURL: String? = null,
            accountData: BrightcoveAccountData? = null,
            videoDRM: VideoInfoDrm? = null,
            adConfigId: String? = null,
            adTargetingParametersList: List<AdTargetingParameter>? = null,
            videoExtension: String? = null,
            seekTime: Long = 0,
            customCastImageUrl: ImageProperties? = null,
            isDownloadableItem: Boolean = false,
            licenseTimestamp: Date? = null,
            renewLicenseTimestamp: Date? = null,
            imagesTimestamp: Date? = null,
            portraitImage: ImageProperties? = null,
            landscapeImage: ImageProperties? = null,
            assetContainerList: List<AssetContainer>? = null
        ): VideoData {
            // A null assetId or videoId becomes -1, which isValidVideoData rejects, while a
            // non-numeric string makes toLong throw NumberFormatException, so "42" gives 42 and
            // null gives -1. A null assetContainerList becomes an empty list. The four status
            // flags always start false, whatever the caller holds.
            return VideoData(
                id = id,
                assetName = assetName,
                assetId = assetId?.toLong() ?: -1,
                videoId = videoId?.toLong() ?: -1,
                playlistId = playlistId,
                videoStreamURL = videoStreamURL,
                accountData = accountData,
                videoDRM = videoDRM,
                adConfigId = adConfigId,
                adTargetingParametersList = adTargetingParametersList,
                videoExtension = videoExtension,
                seekTime = seekTime,
                customCastImage = customCastImageUrl,
                isDownloadableItem = isDownloadableItem,
                licenseTimestamp = licenseTimestamp,
                renewLicenseTimestamp = renewLicenseTimestamp,
                imagesTimestamp = imagesTimestamp,
                portraitImage = portraitImage,
                landscapeImage = landscapeImage,
                assetContainerList = assetContainerList ?: mutableListOf(),
                isWaitingToDownload = false,
                isDeleted = false,
                isError = false,
                isUserPaused = false
            )
        }
    }

    /**
     *
     *  Manifest status
     *
     */

    // Video has a local database id and is not deleted
    val hasOfflineData get() = !isDeleted && id != null

    /**
     *
     * Check manifest tag to validate it
     *
     */

    // assetId and videoId must be non-negative values
    fun isValidVideoData() = assetId >= 0 && videoId >= 0

    /**
     *
     * Checks if media info is locked by pending to retrieve license or updating it
     *
     */
    fun isPendingToDownload() =
        (hasOfflineData && licenseTimestamp == null) || isWaitingToDownload

    /**
     *
     * Equal VideoData if both share the same local database id (with offline data)
     * or if assetId and videoId are from a valid VideoData
     *
     */
    fun isSameVideoData(
        videoData: VideoData?
    ): Boolean {
        // A null argument never matches. Otherwise the local id is compared only when this item is
        // not deleted and has an id. Because this id is then non-null, an argument without an id
        // cannot match on it. The fallback compares assetId and videoId only when both are
        // non-negative on this side, so two items that both hold -1 never match. The rule is not
        // symmetric: the argument's deleted state is never checked.
        return if (videoData == null)
            false
        else ((hasOfflineData
                    && id == videoData.id
                ) || (
                    isValidVideoData()
                    && assetId == videoData.assetId
                    && videoId == videoData.videoId
                ))
    }
}
