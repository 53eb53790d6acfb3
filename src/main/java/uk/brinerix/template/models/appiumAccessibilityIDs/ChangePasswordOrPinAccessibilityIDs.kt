/*
 * Maps either page-specific ID holder onto one shared shape, so code serving both the password
 * page and the pin page can read the same fields. Each factory overload copies its source
 * positionally and turns a null source into null.
 */
package uk.brinerix.template.models.appiumAccessibilityIDs

/*
 * Common accessibility IDs for the change password and change parental control pin pages.
 */

data class ChangePasswordOrPinAccessibilityIDs(
    val pageTitle: String = "",
    val oldPassword: String = "",
    val newPassword: String = "",
    val changeButton: String = "",
    val successErrorMessage: String = ""
) {
    companion object {
        /**
         * Pin values land in the password-named properties: oldPin becomes oldPassword and newPin
         * becomes newPassword.
         */
        fun createAccessibilityIDs(
            accessibilityIDs: ChangeParentalControlPinAccessibilityIDs?
        ): ChangePasswordOrPinAccessibilityIDs? {
            if (accessibilityIDs != null) {
                return ChangePasswordOrPinAccessibilityIDs(
                    accessibilityIDs.pageTitle,
                    accessibilityIDs.oldPin,
                    accessibilityIDs.newPin,
                    accessibilityIDs.changeButton,
                    accessibilityIDs.successErrorMessage
                )
            }

            return null
        }

        /**
         * The password source has no message, so successErrorMessage keeps its constructor
         * default. A bare null argument is ambiguous between the two overloads, so callers must
         * pass a typed value.
         */
        fun createAccessibilityIDs(
            accessibilityIDs: ChangePasswordAccessibilityIDs?
        ): ChangePasswordOrPinAccessibilityIDs? {

            if (accessibilityIDs != null) {
                return ChangePasswordOrPinAccessibilityIDs(
                    accessibilityIDs.pageTitle,
                    accessibilityIDs.oldPassword,
                    accessibilityIDs.newPassword,
                    accessibilityIDs.changeButton
                )
            }

            return null
        }
    }
}
