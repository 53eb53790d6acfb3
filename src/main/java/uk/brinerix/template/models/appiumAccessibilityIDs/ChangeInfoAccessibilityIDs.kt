/*
 * Reads the change-info screen's accessibility IDs from string resources into one value object.
 * The factory fills every field when given a Context and returns null otherwise.
 */
package uk.brinerix.template.models.appiumAccessibilityIDs

import android.content.Context
import uk.brinerix.template.R

/**
 * The empty-string defaults let an instance be built without a Context.
 */
data class ChangeInfoAccessibilityIDs(
    val pageTitle: String = "",
    val updateButton: String = "",
    val changePictureButton: String = "",
    val nameField: String = "",
    val emailField: String = "",
    val successErrorMessage: String = "",
) {
    companion object {
        fun createAccessibilityIDs(context: Context?): ChangeInfoAccessibilityIDs? {
            if (context != null) {
                // The success/error message ID comes from a resource shared by all views, not a
                // change-info one.
                return ChangeInfoAccessibilityIDs(
                    pageTitle = context.getString(R.string.appium_change_info_page_title),
                    updateButton = context.getString(R.string.appium_change_info_update_button),
                    changePictureButton = context.getString(R.string.appium_change_info_change_picture_button),
                    nameField = context.getString(R.string.appium_change_info_name_field),
                    emailField = context.getString(R.string.appium_change_info_email_field),
                    successErrorMessage = context.getString(R.string.appium_all_views_success_error_message)
                )
            }
            // Only reached when context is null.
            return null
        }
    }
}
