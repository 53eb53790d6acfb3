package se.melravel.tvepg.epgTabletViews.extensions

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import kotlin.math.roundToInt
import se.melravel.tvepg.R
import se.melravel.tvepg.epg.domain.EPGEvent
import se.melravel.tvepg.epgTabletViews.adapters.ChannelEventListAdapter

/**
 * Checks whether a point on the screen lies inside the view
 * @param x is the horizontal screen coordinate of the point
 * @param y is the vertical screen coordinate of the point
 * @return Boolean true if the point is inside the view bounds
 */
fun View.isPointInsideView(x: Float, y: Float): Boolean {
    // The bounds come from getLocationOnScreen, so x and y must be raw screen coordinates, not
    // coordinates relative to a parent.
    val location = IntArray(2)
    this.getLocationOnScreen(location)
    val viewX = location[0]
    val viewY = location[1]

    // Comparisons are strict, so a point on an edge counts as outside; a view at x 100 with width
    // 50 accepts only x between 100 and 150, exclusive.
    return x > viewX && x < viewX + this.width && y > viewY && y < viewY + this.height
}

/**
 * Get's a view and finds it's recyclerview child using the id set to the tag
 * @return RecyclerView if it is found.
 */
val View.syncronizableRecyclerView: RecyclerView?
    get() = this.findViewById(syncronizableRecyclerViewID) as RecyclerView?

/**
 * Syncronizable view ID - This is stored in the `syncronizable_recyclerview_id` tag of the view
 */
var View.syncronizableRecyclerViewID: Int
    get() = this.getTag(R.id.syncronizable_recyclerview_id) as Int
    set(syncronizableRecyclerViewID) {
        this.setTag(R.id.syncronizable_recyclerview_id, syncronizableRecyclerViewID)
    }

/**
 * Set the touched recyclerview tag on the syncronizable recyclerview of the view
 * @param recyclerViewTag is the tag to store
 */
fun View.setTouchedRecyclerViewTag(recyclerViewTag: Int) {
    // The ID tag must already be set, since the getter casts it to a non-null Int; when no child
    // has that ID, nothing is stored.
    this.syncronizableRecyclerView?.setTag(R.id.touched_recyclerview_id, recyclerViewTag)
}

/**
 * Get the touched recyclerview tag from the view itself if it is a recyclerview, else from its syncronizable recyclerview
 */
fun View.getTouchedRecyclerViewTag(): Int {
    val recyclerView = if (this is RecyclerView) this else this.syncronizableRecyclerView
    // Throws when there is no syncronizable recyclerview or the touched tag was never set, because
    // the result is cast to a non-null Int.
    return recyclerView?.getTag(R.id.touched_recyclerview_id) as Int
}

/**
 * Setter for the touched item tag (touched view in the adapter)
 * @param itemTag is the tag to store
 */
fun View.setTouchedRecyclerViewItemTag(itemTag: Int) {
    this.setTag(R.id.touched_recyclerview_item_id, itemTag)
}

/**
 * Getter for the touched item tag (touched view in the adapter)
 */
fun View.getTouchedRecyclerViewItemTag(): Int {
    return this.getTag(R.id.touched_recyclerview_item_id) as Int
}

/**
 * Computes the horizontal scroll offset from the widths of the channel program items
 *
 * @return int
 */
fun RecyclerView.computeHorizontalScroll(): Int {
    // Get layout manager and then get find first visible item position and store it in index val
    val layoutManager = layoutManager as LinearLayoutManager
    // This is -1 when no item is visible, so the method returns 0.
    val index = layoutManager.findFirstVisibleItemPosition()
    if (index >= 0) {
        // Initial scroll position. It is incremented in the for loop.
        var scrollXPos = 0

        // Loop through the items up to the first visible one to measure the width of each channel program item
        for (counter in 0..index) {
            val channelEventAdapter = adapter as ChannelEventListAdapter
            val event: EPGEvent = channelEventAdapter.channelEventList[counter]
            // Each width scales timeSlotItemWidth by duration over timeSlotItemDuration, e.g. 200
            // px per 30-unit slot and a 45-unit event give 300 px, rounded to the nearest pixel.
            val computedProperties = channelEventAdapter.computedProperties

            // The item width
            val eventWidthPixels = (computedProperties.timeSlotItemWidth * event.durationInCurrentDay.toFloat() /
                    computedProperties.timeSlotItemDuration.toFloat()).roundToInt()

            // The width of the item
            scrollXPos += eventWidthPixels // Add width of the channel program item.

            // If this channel program item is the first item in the visible items, then the item will partial
            // if it has started before the current view began. We add the width of the channel program item that can be
            // seen on the screen.
            if (counter == index) {
                // Get position of first visible program in view
                val firstPosition = layoutManager.findFirstVisibleItemPosition()
                // Create rect to be able to get global visible rect
                val rect = Rect()

                // A one-minute event whose end time was modified for measurement uses the negative
                // right margin instead of the usual event margins.
                val channelEventMargins = if(event.isEndTimeForMeasurementModified && event.isEventOfOneMinute()) {
                    -context.resources.getDimensionPixelSize(R.dimen.channel_event_right_margin)
                } else {
                    computedProperties.channelEventMargins
                }

                // Get the glovalrect for the visible view
                layoutManager.findViewByPosition(firstPosition)?.getGlobalVisibleRect(rect)

                // the width of the view item prior to adding full width or not
                var itemWidth = rect.right - rect.left

                // When the visible width plus margins is below the full width, the item is cut off
                // at the left, so the right margin is added back. If no view exists at that
                // position, the rect stays empty and the whole width counts as scrolled.
                if(rect.right - rect.left + channelEventMargins < eventWidthPixels) {
                    itemWidth += context.resources.getDimensionPixelSize(R.dimen.channel_event_right_margin)
                }

                // First visible item may be only partial. So subtract the width that is not visible on the screen.
                // This will give the horizontal scroll=0 in the beginning when the first item in the channels list
                // becomes the first visible item.
                scrollXPos -= (itemWidth)
            }
            if (counter == index) {
                break
            }
        }

        // The sum of the full widths of items 0 to index, minus the visible part of the first
        // visible item, e.g. 300 + 200 - 150 = 350 before the margin adjustment.
        return scrollXPos
    }
    return 0
}
