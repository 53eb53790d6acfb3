/*
 * Base icon drawable for the font icons; subclasses call init to tint it with the inverted
 * standard text colour.
 */
package uk.brinerix.template.widgets.utils.fontAwesomeDrawables

import android.content.Context
import com.joanzapata.iconify.IconDrawable
import uk.brinerix.template.R

abstract class FontAwesomeDrawable(context: Context, icon: FontAwesomeIcons) :
    IconDrawable(context, icon) {

    open fun init() {
        colorRes(R.color.standard_text_color_inverted)
    }
}
