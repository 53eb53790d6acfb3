/*
 * Holds the accessibility IDs for the PIN popup shown when playback starts, read from Android
 * string resources. The companion factory builds an instance from a Context, which
 * ParentalControlPopupAccessibilityIDs can then turn into the common popup shape.
 */
package uk.brinerix.template.models.appiumAccessibilityIDs

import android.content.Context
import uk.brinerix.template.R

/**
 * A class to hold all the Appium Accessibility IDs for the parental pin popup when playback initiated
 */
data class PlaybackPinParentalControlAccessibilityIDs(
    val popupTitle: String = "",
    val pinInputBox: String = "",
    val cancelButton: String = "",
    val continueButton: String = ""
) {
    companion object {
        /**
         * Create the [PlaybackPinParentalControlAccessibilityIDs] from the string resources
         */
        fun createAccessibilityIDs(context: Context?): PlaybackPinParentalControlAccessibilityIDs? {
            // A null context returns null and no resources are read; inside the block the outer
            // context is smart-cast to non-null.
            return context?.let {
                val popupTitle = context.getString(R.string.appium_playback_pin_popup_title)
                val pinInputBox = context.getString(R.string.appium_playback_pin_input)
                val cancelButton = context.getString(R.string.appium_playback_pin_cancel_button)
                val continueButton = context.getString(R.string.appium_playback_pin_continue_button)
                PlaybackPinParentalControlAccessibilityIDs(
                    popupTitle = popupTitle,
                    pinInputBox = pinInputBox,
                    cancelButton = cancelButton,
                    continueButton = continueButton
                )
            }
        }
    }
}
