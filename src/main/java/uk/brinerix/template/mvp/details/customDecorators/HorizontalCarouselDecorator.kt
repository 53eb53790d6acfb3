/*
 * Adds edge spacing for a carousel that scrolls horizontally. The inherited offsets are computed
 * first, then the left edge of the first item and the right edge of the last item are replaced by
 * the carousel margins. All other items keep the base offsets.
 */
package uk.brinerix.template.mvp.details.customDecorators

import android.content.Context
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import uk.brinerix.template.widgets.widgets.decorators.ItemDecorator

// A Decorator used to calculate margins in view holders with a HORIZONTAL orientation
// when items are displayed in a carousel format
class HorizontalCarouselDecorator : CarouselDecorator {

    constructor(horizontalMargin: Int, verticalMargin: Int, columns: Int) : super(horizontalMargin, verticalMargin, columns, false)

    constructor(context: Context, horizontalMargin: Int, verticalMargin: Int, columns: Int, startMargin:Int, endMargin:Int) : super(context, horizontalMargin, verticalMargin, columns, false, startMargin, endMargin)

    constructor(other: ItemDecorator, margin:Int) : super(other, margin)

    constructor(other: ItemDecorator, startMargin:Int, endMargin:Int) : super(other, startMargin, endMargin)

    /**
     * The base offsets are applied first so that only the outer edges are overridden. With 5
     * items, position 0 gets left = startMargin and position 4 gets right = endMargin. With a
     * single item, both edges are set.
     */
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        super.getItemOffsets(outRect, view, parent, state)

        val itemPosition = getItemPosition(view)

        val itemCount = getItemCount(parent)

        if (itemPosition == 0) {
            outRect.left = startMargin
        }

        if (itemPosition == itemCount - 1) {
            outRect.right = endMargin
        }
    }
}
