/*
 * Menu option icon that, on construction, applies the base inverted text colour and then action
 * bar sizing.
 */
package uk.brinerix.template.widgets.utils.fontAwesomeDrawables

import android.content.Context

class MenuOptionFontAwesomeIcon(context: Context, icon: FontAwesomeIcons) :
    FontAwesomeDrawable(context, icon) {

    init {
        init()
    }

    override fun init() {
        super.init()
        actionBarSize()
    }
}
