/*
 * Lays out every widget of the block as its own full-width view, stacked in the order of the list.
 */
package uk.brinerix.template.widgets.widgets.views.blocks

import android.content.Context
import android.util.AttributeSet
import uk.brinerix.template.models.dto.Widgets

/**
 * A block showing all its widgets, one under the other.
 */
class ListBlock @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : BaseBlock(context, attrs) {

    override fun setItems(items: ArrayList<Widgets>) {
        // Clearing first makes each call replace the views rather than append to them.
        removeAllViews()
        // An empty list leaves the block with no children.
        items.forEach { addView(createWidgetView(it), LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)) }
    }
}
