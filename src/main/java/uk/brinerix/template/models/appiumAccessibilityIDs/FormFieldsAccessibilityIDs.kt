/*
 * Holds the IDs of the name, email, password and show-password form fields. It fills them either
 * from sign-up string resources or by copying the name and email fields of a
 * ChangeInfoAccessibilityIDs.
 */
package uk.brinerix.template.models.appiumAccessibilityIDs

import android.content.Context
import uk.brinerix.template.R

data class FormFieldsAccessibilityIDs(
   val name: String = "",
   val email: String = "",
   val password: String = "",
   val showPassword: String = "",
) {
   companion object {
      /**
       * Returns null without a Context; otherwise it sets all four fields.
       */
      fun createRegisterActivityAccessibilityIDs(context: Context?): FormFieldsAccessibilityIDs? {
         if (context != null) {
            val name = context.getString(R.string.appium_sign_up_name)
            val email = context.getString(R.string.appium_sign_up_email)
            val password = context.getString(R.string.appium_sign_up_password)
            val showPassword = context.getString(R.string.appium_sign_up_show_password)

            return FormFieldsAccessibilityIDs(
               name = name,
               email = email,
               password = password,
               showPassword = showPassword
            )
         }
         return null
      }

      /**
       * Only name and email are copied, so password and showPassword keep their empty defaults; a
       * null input returns null.
       */
      fun createAccessibilityIDs(accessibilityIDs: ChangeInfoAccessibilityIDs?): FormFieldsAccessibilityIDs? {
         if (accessibilityIDs != null) {
            return FormFieldsAccessibilityIDs(
               name = accessibilityIDs.nameField,
               email = accessibilityIDs.emailField
            )
         }
         return null
      }
   }
}
