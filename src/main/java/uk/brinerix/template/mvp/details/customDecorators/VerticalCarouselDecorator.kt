/*
 * Adds edge spacing for a carousel that scrolls vertically. The inherited offsets are computed
 * first, then the top of the first item and the bottom of the last item are replaced by the
 * carousel margins. All other items keep the base offsets.
 */
package uk.brinerix.template.mvp.details.customDecorators

import android.content.Context
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import uk.brinerix.template.widgets.widgets.decorators.ItemDecorator

// A Decorator used to calculate margins in view holders with a VERTICAL orientation
// when items are displayed in a carousel format
class VerticalCarouselDecorator : CarouselDecorator {

    constructor(horizontalMargin: Int, verticalMargin: Int, columns: Int) : super(horizontalMargin, verticalMargin, columns, true)

    constructor(context: Context, horizontalMargin: Int, verticalMargin: Int, columns: Int, startMargin:Int, endMargin:Int) : super(context, horizontalMargin, verticalMargin, columns, true, startMargin, endMargin)

    constructor(other: ItemDecorator, startMargin:Int, endMargin:Int) : super(other, startMargin, endMargin)

    constructor(other: ItemDecorator, margin:Int) : super(other, margin)

    /**
     * The base offsets are applied first so that only the outer edges are overridden. With 3
     * items, position 0 gets top = startMargin and position 2 gets bottom = endMargin. A single
     * item gets both.
     */
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        super.getItemOffsets(outRect, view, parent, state)

        val itemPosition = getItemPosition(view)

        val itemCount = getItemCount(parent)

        if (itemPosition == 0) {
            outRect.top = startMargin
        }

        if (itemPosition == itemCount - 1) {
            outRect.bottom = endMargin
        }
    }
}
