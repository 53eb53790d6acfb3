/*
 * Holds the identifier strings for the settings screen, loaded from appium_settings string
 * resources, and builds them for a given layout type. @Parcel lets Parceler carry an instance
 * through the wrapper class, which reads and writes the properties by name. createAccessibilityIDs
 * is the factory. It needs a Context to load resources and changes only the button container id
 * between layouts.
 */
package uk.brinerix.template.models.appiumAccessibilityIDs

import android.content.Context
import org.parceler.Parcel
import uk.brinerix.template.R

/**
 * Every property defaults to the empty string. This gives the class a no-argument constructor,
 * which the parcel reader relies on before setting the fields one by one.
 */
@Parcel
data class SettingsAccessibilityIDs(
    val pageTitle: String = "",
    val buttonContainer: String = "",
    val login: String = "",
    val register: String = "",
    val myAccount: String = "",
    val changeLanguage: String = "",
    val termsConditions: String = "",
    val privacy: String = "",
    val help: String = "",
    val about: String = ""
) {
    companion object {
        /**
         * Returns null when context is null, since no resource can be loaded without it; otherwise
         * it always returns a complete instance.
         */
        fun createAccessibilityIDs(context: Context?, settingsType: String): SettingsAccessibilityIDs? {
            return if (context != null) {
                // settingsType picks only the buttonContainer resource: vertical_grid gives the
                // grid container, horizontal_carousel the carousel container, and any other value,
                // including an empty string or a typo, falls back to the a container. The other
                // nine ids come from the same shared resources in all three branches. Arguments
                // are positional in constructor order (pageTitle, then buttonContainer, and so
                // on), so reordering the data class properties would silently swap values.
                when (settingsType) {
                    "vertical_grid" -> SettingsAccessibilityIDs(
                        context.getString(R.string.appium_settings_all_page_title),
                        context.getString(R.string.appium_settings_grid_buttons_container),
                        context.getString(R.string.appium_settings_all_login),
                        context.getString(R.string.appium_settings_all_register),
                        context.getString(R.string.appium_settings_all_my_account),
                        context.getString(R.string.appium_settings_all_change_language),
                        context.getString(R.string.appium_settings_all_terms_conditions),
                        context.getString(R.string.appium_settings_all_privacy),
                        context.getString(R.string.appium_settings_all_help),
                        context.getString(R.string.appium_settings_all_about)
                    )
                    "horizontal_carousel" -> SettingsAccessibilityIDs(
                        context.getString(R.string.appium_settings_all_page_title),
                        context.getString(R.string.appium_settings_carousel_buttons_container),
                        context.getString(R.string.appium_settings_all_login),
                        context.getString(R.string.appium_settings_all_register),
                        context.getString(R.string.appium_settings_all_my_account),
                        context.getString(R.string.appium_settings_all_change_language),
                        context.getString(R.string.appium_settings_all_terms_conditions),
                        context.getString(R.string.appium_settings_all_privacy),
                        context.getString(R.string.appium_settings_all_help),
                        context.getString(R.string.appium_settings_all_about)
                    )
                    else -> SettingsAccessibilityIDs(
                        context.getString(R.string.appium_settings_all_page_title),
                        context.getString(R.string.appium_settings_a_buttons_container),
                        context.getString(R.string.appium_settings_all_login),
                        context.getString(R.string.appium_settings_all_register),
                        context.getString(R.string.appium_settings_all_my_account),
                        context.getString(R.string.appium_settings_all_change_language),
                        context.getString(R.string.appium_settings_all_terms_conditions),
                        context.getString(R.string.appium_settings_all_privacy),
                        context.getString(R.string.appium_settings_all_help),
                        context.getString(R.string.appium_settings_all_about)
                    )
                }
            } else {
                // Callers must handle null here, because no default instance is built without a
                // Context.
                null
            }
        }
    }
}
