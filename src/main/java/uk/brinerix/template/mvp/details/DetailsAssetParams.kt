/*
 * Holds the identifiers of the asset a details screen shows, with -1 as the asset id when none is
 * given and nullable string ids for series, season and playlist. The validity checks go through
 * isPositiveNumber, and getAssetIdOrDefault decides which id callers actually use. Fields are
 * mutable and are changed in place by two updateAssetParams overloads, one of which changes only
 * the name and type.
 */
package uk.brinerix.template.mvp.details

import uk.brinerix.template.extensions.isPositiveNumber

data class DetailsAssetParams(
    var assetId: Int, var  assetName: String?, var assetType: String?,
    var seriesId: String?, var seasonId: String?, var playlistId: String?
) {

    companion object {
        /**
         * Every field is empty: the asset id is -1 and all strings are null.
         */
        fun createDetailsAssetParams() = DetailsAssetParams(-1, null, null, null,
            null, null)

        /**
         * Named defaults let callers pass any subset, and a null assetId becomes -1.
         */
        fun createDetailsAssetParams(
            assetId: Int? = null, assetName: String? = null,
            assetType: String? = null, seriesId: String? = null,
            seasonId: String? = null, playlistId: String? = null,
        ) = DetailsAssetParams(
            assetId ?: -1, assetName, assetType, seriesId, seasonId, playlistId
        )
    }

    fun isValidSeriesId() = seriesId?.isPositiveNumber() == true

    fun isValidSeasonId() = seasonId?.isPositiveNumber() == true

    /**
     * Checks whichever id getAssetIdOrDefault picks as text, so with no valid series and assetId
     * -1 it tests "-1".
     */
    fun isValidAssetIdOrDefault() = getAssetIdOrDefault().toString().isPositiveNumber()

    // A valid series id takes priority over the asset id
    fun getAssetIdOrDefault() = if (isValidSeriesId()) seriesId?.toInt() ?: -1 else assetId

    fun getAssetIdOrDefaultStr() = getAssetIdOrDefault().toString()

    /**
     * Matching ignores case, and a null assetType gives false.
     */
    fun isAssetTypeSeries() = assetType.equals("series", true)

    /**
     * Leaves all ids untouched.
     */
    fun updateAssetParams(assetName: String?, assetType: String?) {
        this.assetName = assetName
        this.assetType = assetType
    }

    fun updateAssetParams(assetId: Int, assetName: String?, assetType: String?,
                          seriesId: String?, seasonId: String?, playlistId: String?
    ) {
        this.assetId = assetId
        this.assetName = assetName
        this.assetType = assetType
        this.seriesId = seriesId
        this.seasonId = seasonId
        this.playlistId = playlistId
    }
}
