/*
 * Gson model of the app settings answer. Its top-level fields hold nested objects for the logo,
 * user configurations, feature flags and screen extras, and each may be null. On/off values come
 * in two forms. UserConfigurations uses nullable Booleans, and its helper reads null as off.
 * ProfileFeatures uses Ints that count as on only when exactly 1.
 */
package uk.brinerix.template.models.dto

import com.google.gson.annotations.SerializedName

/**
 * The app's configuration from the CMS.
 */
data class AppSettings(
    @SerializedName("logo_image")
    var logoImage: LogoImage?,
    @SerializedName("main_menu_id")
    var mainMenuId: Int?,
    @SerializedName("user_configurations")
    var userConfigurations: UserConfigurations?,
    @SerializedName("feature_flags")
    var featureFlags: FeatureFlags?,
    @SerializedName("privacy_policy_slug")
    var privacyPolicySlug: String?,
    @SerializedName("authentication_providers")
    var authenticationProviders: List<AuthenticationProvider>?,
    @SerializedName("search")
    var search: SearchSettings? = null,
    @SerializedName("screensaver")
    var screensaver: Screensaver? = null,
    @SerializedName("background")
    var background: Background? = null
) {
    data class LogoImage(
        @SerializedName("url")
        var url: String?
    )

    data class UserConfigurations(
        @SerializedName("profile_features")
        var profileFeatures: ProfileFeatures?,
        @SerializedName("multiple_profiles")
        var multipleProfiles: Boolean?,
        @SerializedName("anonymous_login")
        var anonymousLogin: Boolean?,
        @SerializedName("parental_controls")
        var parentalControls: Boolean?
    ) {
        /**
         * True only when the flag is explicitly true; null and false both give false.
         */
        fun supportsMultipleProfiles(): Boolean = multipleProfiles == true
    }

    /**
     * Each feature is on when its value is 1.
     */
    data class ProfileFeatures(
        @SerializedName("rating")
        var rating: Int?,
        @SerializedName("favorites")
        var favorites: Int?,
        @SerializedName("purchases")
        var purchases: Int?,
        @SerializedName("social_sharing")
        var socialSharing: Int?,
        @SerializedName("show_subscriptions_startup")
        var showSubscriptionsStartup: Int?
    ) {
        /**
         * Each getter compares its Int with 1, so null, 0 or 2 all read as off.
         */
        val isRatingActive: Boolean
            get() = rating == 1
        val isFavoritesActive: Boolean
            get() = favorites == 1
        val isPurchasesActive: Boolean
            get() = purchases == 1
        val isSocialSharingActive: Boolean
            get() = socialSharing == 1
        val isShowSubscriptionsStartup: Boolean
            get() = showSubscriptionsStartup == 1
    }

    /**
     * Stays null when the JSON omits the flag, so callers must handle null as well as true and
     * false.
     */
    data class FeatureFlags(
        @SerializedName("supports_show_number_users_rated")
        var supportsShowNumberUsersRated: Boolean?
    )
}
