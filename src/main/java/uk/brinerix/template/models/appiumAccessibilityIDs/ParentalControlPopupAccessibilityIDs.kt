/*
 * Maps two screen-specific sets of Appium accessibility IDs onto one common shape of title, text
 * input, cancel and accept, so both parental control popups can be handled alike. The argument's
 * static type picks the companion overload, and each overload returns null for a null argument.
 */
package uk.brinerix.template.models.appiumAccessibilityIDs

/**
 * A class to hold all the Appium Accessibility IDs for parental control popups.
 */
data class ParentalControlPopupAccessibilityIDs(
    val title: String = "",
    val textInput: String = "",
    val cancelButton: String = "",
    val acceptButton: String = ""
) {
    companion object {
        /**
         * Create a version used for the playback popup
         */
        fun createAccessibilityIDs(accessibilityIDs: PlaybackPinParentalControlAccessibilityIDs?): ParentalControlPopupAccessibilityIDs? {
            // A null input yields null rather than an instance with the default empty strings, and
            // the continue button fills the accept slot.
            return accessibilityIDs?.let { myAccessibilityIDs ->
                ParentalControlPopupAccessibilityIDs(
                    title = myAccessibilityIDs.popupTitle,
                    textInput = myAccessibilityIDs.pinInputBox,
                    cancelButton = myAccessibilityIDs.cancelButton,
                    acceptButton = myAccessibilityIDs.continueButton
                )
            }
        }

        /**
         * Convert the [CreatePinParentalControlAccessibilityIDs] to [ParentalControlPopupAccessibilityIDs]
         */
        fun createAccessibilityIDs(accessibilityIDs: CreatePinParentalControlAccessibilityIDs?): ParentalControlPopupAccessibilityIDs? {
            // Here the next button fills the accept slot and the input text field fills the text
            // input.
            return accessibilityIDs?.let { myAccessibilityIDs ->
                ParentalControlPopupAccessibilityIDs(
                    title = myAccessibilityIDs.popupTitle,
                    textInput = myAccessibilityIDs.inputTextField,
                    cancelButton = myAccessibilityIDs.cancelButton,
                    acceptButton = myAccessibilityIDs.nextButton
                )
            }
        }
    }
}
