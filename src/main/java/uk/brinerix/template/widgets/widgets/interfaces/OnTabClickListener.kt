package uk.brinerix.template.widgets.widgets.interfaces

import uk.brinerix.template.widgets.widgets.views.basic.BasicWidget

/**
 * A tap on a tab of a tabbed widget.
 */
interface OnTabClickListener {
    fun onTabClicked(widget: BasicWidget?, position: Int)
}
