/*
 * Reads five string resources from an Android Context into one immutable value for the parental
 * control pin change page. It holds the title, the old and new pin fields, the change button, and
 * a success/error message resource shared with other views.
 */
package uk.brinerix.template.models.appiumAccessibilityIDs

import android.content.Context
import uk.brinerix.template.R

data class ChangeParentalControlPinAccessibilityIDs(
    val pageTitle: String = "",
    val oldPin: String = "",
    val newPin: String = "",
    val changeButton: String = "",
    val successErrorMessage: String = ""
) {
    companion object {
        /**
         * Returns null instead of throwing when no Context is supplied. Arguments are positional,
         * so resource order must match property order.
         */
        fun createAccessibilityIDs(context: Context?): ChangeParentalControlPinAccessibilityIDs? {
            if (context != null) {
                return ChangeParentalControlPinAccessibilityIDs(
                    context.getString(R.string.appium_change_pc_pin_page_title),
                    context.getString(R.string.appium_change_pc_pin_old_pin),
                    context.getString(R.string.appium_change_pc_pin_new_pin),
                    context.getString(R.string.appium_change_pc_pin_change),
                    context.getString(R.string.appium_all_views_success_error_message)
                )
            }

            return null
        }
    }
}
