/*
 * Reads four string resources from an Android Context into an immutable value for the password
 * change page: the title, the old and new password fields, and the change button.
 */
package uk.brinerix.template.models.appiumAccessibilityIDs

import android.content.Context
import uk.brinerix.template.R

data class ChangePasswordAccessibilityIDs(
    val pageTitle: String = "",
    val oldPassword: String = "",
    val newPassword: String = "",
    val changeButton: String = ""
) {
    companion object {
        /**
         * Returns null when no Context is given, so callers must handle a missing result.
         */
        fun createAccessibilityIDs(context: Context?): ChangePasswordAccessibilityIDs? {
            if (context != null) {
                return ChangePasswordAccessibilityIDs(
                    context.getString(R.string.appium_change_password_page_title),
                    context.getString(R.string.appium_change_password_old_password),
                    context.getString(R.string.appium_change_password_new_password),
                    context.getString(R.string.appium_change_password_change_button)
                )
            }

            return null
        }
    }
}
