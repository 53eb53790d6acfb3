/*
 * Gson model of the account answer. The data object holds the account's fields, its lists of
 * Bookmark and Favourites, and a ParentalControls with one Setting. AccountData and Favourites
 * have no-argument constructors, so Gson can build them through those. Fields the JSON lacks then
 * keep those defaults.
 */
package uk.brinerix.template.models.dto

import com.google.gson.annotations.SerializedName

/**
 * The signed-in account: details, bookmarks, favourites and parental controls.
 */
data class AccountInfoResponse(
    @SerializedName("data")
    var data: AccountData?
) {
    data class AccountData(
        @SerializedName("id")
        var id: Int,
        @SerializedName("username")
        var username: String?,
        @SerializedName("email")
        var email: String?,
        @SerializedName("name")
        var name: String?,
        @SerializedName("address")
        var address: String?,
        @SerializedName("country")
        var country: String?,
        @SerializedName("gender")
        var gender: String?,
        @SerializedName("birth_date")
        var birthDate: String?,
        @SerializedName("language")
        var language: String?,
        @SerializedName("anonymous")
        var isAnonymous: Boolean,
        @SerializedName("bookmarks")
        var bookmarks: List<Bookmark>?,
        @SerializedName("favourites")
        var favourites: List<Favourites>?,
        @SerializedName("parental_controls")
        var parentalControls: ParentalControls
    ) {
        /**
         * Defaults: id 0, every text and list null, not anonymous, and parental controls off with
         * a Setting of id 0, empty country code and level 0. So parentalControls is never null
         * after this constructor.
         */
        constructor() : this(0, null, null, null, null, null, null, null, null, false, null, null,
                ParentalControls(false, Setting(0, "", 0)))
    }

    /**
     * Either id may be null. The empty constructor leaves both null.
     */
    data class Favourites(
        @SerializedName("video_id")
        var videoId: Int?,
        @SerializedName("asset_id")
        var assetId: Int?
    ) {
        constructor() : this(null, null)
    }

    /**
     * Whether parental controls are on, and the one Setting they apply.
     */
    data class ParentalControls(
        @SerializedName("enabled")
        var isEnabled: Boolean,
        @SerializedName("setting")
        var setting: Setting
    )

    /**
     * A level under a country code, the same pair AgeRating carries.
     */
    data class Setting(
        @SerializedName("id")
        var id: Int,
        @SerializedName("country_code")
        var countryCode: String,
        @SerializedName("level")
        var level: Int
    )
}
