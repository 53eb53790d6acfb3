/*
 * Computes per-item offsets from two margins, a column count and an orientation. The constructors
 * only fill those four fields: they convert dp to pixels when given a Context, or copy another
 * decorator. In a grid, the item's layout position decides both its column and whether it starts a
 * new row.
 */
package uk.brinerix.template.widgets.widgets.decorators

import android.content.Context
import android.graphics.Rect
import android.util.TypedValue
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import kotlin.math.roundToInt

/**
 * Spacing of a widget's items: in a vertical grid of [columns] columns, horizontalMargin between
 * the columns and verticalMargin between the rows; in a horizontal row, half of horizontalMargin on
 * each side of an item and half of verticalMargin above and below. Margins are in pixels, or in dp
 * with the Context constructor.
 */
open class ItemDecorator : RecyclerView.ItemDecoration {

    protected var horizontalMargin: Int
    protected var verticalMargin: Int
    protected var columns: Int
    protected var isVertical: Boolean

    constructor(horizontalMargin: Int, verticalMargin: Int, columns: Int, isVertical: Boolean) : super() {
        this.horizontalMargin = horizontalMargin
        this.verticalMargin = verticalMargin
        this.columns = columns
        this.isVertical = isVertical
    }

    constructor(context: Context, horizontalMargin: Int, verticalMargin: Int, columns: Int, isVertical: Boolean) : super() {
        // roundToInt takes the nearest pixel, e.g. 8 dp at density 2 gives 16 px.
        this.horizontalMargin = convertDpToPixel(horizontalMargin, context).roundToInt()
        this.verticalMargin = convertDpToPixel(verticalMargin, context).roundToInt()
        this.columns = columns
        this.isVertical = isVertical
    }

    constructor(other: ItemDecorator) : super() {
        this.horizontalMargin = other.horizontalMargin
        this.verticalMargin = other.verticalMargin
        this.columns = other.columns
        this.isVertical = other.isVertical
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = getItemPosition(view)
        if (position == RecyclerView.NO_POSITION) {
            return
        }
        if (isVertical) {
            // A count below 1 becomes 1, so the modulo and the divisions never divide by zero.
            val spanCount = columns.coerceAtLeast(1)
            val column = position % spanCount
            // Neighbours' sides add up to the full margin. With 4 columns and 16 px, columns 0 to
            // 3 get left 0, 4, 8, 12 and right 12, 8, 4, 0, so each gap is 12 + 4 = 16 px.
            outRect.left = horizontalMargin * column / spanCount
            outRect.right = horizontalMargin - (column + 1) * horizontalMargin / spanCount
            // Only rows after the first get a top gap.
            outRect.top = if (position >= spanCount) verticalMargin else 0
            outRect.bottom = 0
        } else {
            // Half a margin on each side puts neighbours a full margin apart, e.g. 16 px gives 8 +
            // 8; an odd 15 gives 7 + 7.
            outRect.left = horizontalMargin / 2
            outRect.right = horizontalMargin / 2
            outRect.top = verticalMargin / 2
            outRect.bottom = verticalMargin / 2
        }
    }

    protected fun getItemPosition(view: View): Int =
        (view.layoutParams as? RecyclerView.LayoutParams)?.viewLayoutPosition ?: RecyclerView.NO_POSITION

    protected fun getItemCount(parent: RecyclerView): Int = parent.adapter?.itemCount ?: 0

    protected fun convertDpToPixel(dp: Int, context: Context): Float =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp.toFloat(), context.resources.displayMetrics)
}
