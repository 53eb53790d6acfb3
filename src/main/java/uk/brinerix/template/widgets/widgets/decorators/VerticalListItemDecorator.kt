package uk.brinerix.template.widgets.widgets.decorators

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Spacing of a list's items: the first item gets firstItemSpace before it, the last one
 * lastItemSpace after it, every item startSpace and endSpace on its sides and itemSpace between
 * itself and the next one.
 */
class VerticalListItemDecorator(
    private val firstItemSpace: Int,
    private val lastItemSpace: Int,
    private val startSpace: Int,
    private val endSpace: Int,
    private val itemSpace: Int
) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        val count = parent.adapter?.itemCount ?: 0
        outRect.left = startSpace
        outRect.right = endSpace
        outRect.top = if (position == 0) firstItemSpace else 0
        outRect.bottom = if (position == count - 1) lastItemSpace else itemSpace
    }
}
