/*
 * Resolves the string resources that identify the create-PIN popup's input field, cancel and next
 * buttons, message area and title into one value object. The factory needs a Context to read them;
 * the empty-string defaults also let the class be built directly.
 */
package uk.brinerix.template.models.appiumAccessibilityIDs

import android.content.Context
import uk.brinerix.template.R

data class CreatePinParentalControlAccessibilityIDs(
   val inputTextField: String = "",
   val cancelButton: String = "",
   val nextButton: String = "",
   val errorSuccessMessage: String = "",
   val popupTitle: String = "",

) {
   companion object {
      fun createAccessibilityIDs(context: Context?): CreatePinParentalControlAccessibilityIDs? {
         if (context != null) {
            val inputTextField = context.getString(R.string.appium_create_pin_input)
            val cancelButton = context.getString(R.string.appium_create_pin_cancel_button)
            val nextButton = context.getString(R.string.appium_create_pin_next_button)
            val errorSuccessMessage =
               context.getString(R.string.appium_all_views_success_error_message)
            val popupTitle = context.getString(R.string.appium_create_pin_popup_title)

            return CreatePinParentalControlAccessibilityIDs(
               inputTextField = inputTextField,
               cancelButton = cancelButton,
               nextButton = nextButton,
               errorSuccessMessage = errorSuccessMessage,
               popupTitle = popupTitle,
            )
         }
         // A null Context yields null rather than an object of empty strings, so callers must
         // handle that case.
         return null
      }
   }
}
