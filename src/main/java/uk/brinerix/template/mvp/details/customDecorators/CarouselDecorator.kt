/*
 * Provides the base for carousel item decorators, which add an extra margin before the first item
 * and after the last one. The constructors either take margins in dp, converting them to pixels,
 * or copy an existing ItemDecorator and take pixel values as given. The companion factory builds
 * or wraps an ItemDecorator and picks the horizontal or vertical subclass from the layout's
 * orientation string.
 */
package uk.brinerix.template.mvp.details.customDecorators

import android.content.Context
import kotlin.math.roundToInt
import uk.brinerix.template.models.dto.Layout
import uk.brinerix.template.widgets.widgets.decorators.ItemDecorator

// A Decorator used to calculate margins in view holders when items are displayed in a carousel format
open class CarouselDecorator : ItemDecorator {

    /**
     * Edge margins in pixels, read by the subclasses' getItemOffsets for the first and last items
     * only.
     */
    protected var startMargin = 0
    protected var endMargin = 0

    /**
     * This form copies startMargin while it is still 0, so both edge margins stay 0.
     */
    constructor(horizontalMargin: Int, verticalMargin: Int, columns: Int, isVertical: Boolean) : super(horizontalMargin, verticalMargin, columns, isVertical) {
        endMargin = startMargin
    }

    /**
     * Only this form treats the edge margins as dp; they are converted with convertDpToPixel and
     * rounded to whole pixels.
     */
    constructor(context: Context, horizontalMargin: Int, verticalMargin: Int, columns: Int, isVertical: Boolean, startMargin:Int, endMargin:Int) : super(context, horizontalMargin, verticalMargin, columns, isVertical) {
        this.startMargin = convertDpToPixel(startMargin, context).roundToInt()
        this.endMargin = convertDpToPixel(endMargin, context).roundToInt()
    }

    /**
     * Takes the spacing settings from another decorator and uses one pixel value for both ends.
     */
    constructor(other: ItemDecorator, margin:Int) : super(other) {
        this.startMargin = margin
        this.endMargin = margin
    }

    constructor(other: ItemDecorator, startMargin:Int, endMargin:Int) : super(other) {
        this.startMargin = startMargin
        this.endMargin = endMargin
    }


    companion object {
        fun createCarouselDecorator(context: Context, layout: Layout, margin: Int): ItemDecorator {
            // The base decorator has no spacing of its own and counts as vertical only for a
            // single column, so columns 1 gives true and columns 3 gives false.
            var itemDecorator = ItemDecorator(context, 0, 0, layout.columns.toInt(), layout.columns.toInt() == 1)
            itemDecorator = createCarouselDecorator(layout, itemDecorator, margin)
                return itemDecorator
        }

        fun createCarouselDecorator(layout: Layout, itemDecorator: ItemDecorator, margin:Int): ItemDecorator {
            var decorator: ItemDecorator = itemDecorator
            // Only the exact strings "horizontal" and "vertical" match; any other value returns
            // the given decorator unchanged, with no edge margins.
            if (layout.orientation == "horizontal") {
                decorator = HorizontalCarouselDecorator(itemDecorator, margin)
            } else if (layout.orientation == "vertical") {
                decorator = VerticalCarouselDecorator(itemDecorator, margin)
            }
            return decorator
        }
    }
}
