/*
 * Reads the downloads status-icon ID from a string resource into a value object, and returns null
 * when no Context is given.
 */
package uk.brinerix.template.models.appiumAccessibilityIDs

import android.content.Context
import uk.brinerix.template.R

data class DownloadsAccessibilityIDs(
    var statusIcon: String = "",
    var progressBar: String = ""
) {

    companion object {
        fun createAccessibilityIDs(context: Context?): DownloadsAccessibilityIDs? {
            if (context != null) {

                val statusIcon = context.getString(R.string.download)

                return DownloadsAccessibilityIDs(
                    statusIcon = statusIcon,
                    progressBar = ""
                )
            }
            return null
        }
    }

}
