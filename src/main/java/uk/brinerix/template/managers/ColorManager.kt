package uk.brinerix.template.managers

import androidx.core.content.ContextCompat
import uk.brinerix.template.App

/**
 * The app's colours, by resource id.
 */
object ColorManager {
    @JvmStatic
    fun getColor(colorId: Int): Int = ContextCompat.getColor(App.getInstance(), colorId)
}
