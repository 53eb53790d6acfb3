/*
 * Gives screen blocks a vertical LinearLayout that stores up to three listeners and builds a view
 * for each widget on behalf of subclasses. Each subclass implements setItems and calls
 * createWidgetView for every widget it shows. The created view receives whatever listeners are set
 * at that moment. A setter called later only changes the field, so views already built keep the
 * earlier listener, and listeners should be set before setItems.
 */
package uk.brinerix.template.widgets.widgets.views.blocks

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import uk.brinerix.template.models.dto.Widgets
import uk.brinerix.template.widgets.widgets.interfaces.OnItemClickedListener
import uk.brinerix.template.widgets.widgets.interfaces.OnLoadMoreListener
import uk.brinerix.template.widgets.widgets.interfaces.OnViewAllClickedListener
import uk.brinerix.template.widgets.widgets.views.basic.BasicWidget
import uk.brinerix.template.widgets.widgets.views.basic.GridCarousel
import uk.brinerix.template.widgets.widgets.views.basic.RecyclerViewPager

/**
 * A block of a screen: its widgets, each shown by the widget view its layout asks for (one item a
 * page: a pager; several rows: a grid; else a carousel), reporting to the block's listeners.
 */
abstract class BaseBlock @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    /**
     * Null until its setter runs, and handed as is to each widget view built after that.
     */
    private var itemClickedListener: OnItemClickedListener? = null
    private var loadMoreListener: OnLoadMoreListener? = null
    private var viewAllClickedListener: OnViewAllClickedListener? = null

    init {
        // Subclasses stack their children top to bottom, so the list block shows one widget under
        // another.
        orientation = VERTICAL
    }

    fun setOnItemClickListener(listener: OnItemClickedListener) {
        itemClickedListener = listener
    }

    fun setOnLoadMoreListener(listener: OnLoadMoreListener) {
        loadMoreListener = listener
    }

    fun setOnViewAllClickListener(listener: OnViewAllClickedListener) {
        viewAllClickedListener = listener
    }

    abstract fun setItems(items: ArrayList<Widgets>)

    /**
     * Picks the view by the widget's layout, in order. Columns of exactly 1 gives a pager,
     * whatever the rows. Otherwise more than one row gives a vertical grid, and anything else
     * gives the horizontal carousel. With no layout, columns is null and rows counts as 1, so the
     * result is the carousel. For example, columns 2 and rows 3 gives the vertical grid.
     */
    protected fun createWidgetView(widget: Widgets): BasicWidget {
        val layout = widget.layout
        val view = when {
            layout?.columns == 1f -> RecyclerViewPager(context).apply { viewAllPosition = -1 }
            (layout?.rows ?: 1f) > 1f -> GridCarousel(context).apply { isVertical = true }
            else -> GridCarousel(context)
        }
        view.onItemClickedListener = itemClickedListener
        view.onLoadMoreListener = loadMoreListener
        view.onViewAllClickedListener = viewAllClickedListener
        // The listeners are assigned before setItem, so they are in place by the time the widget
        // is bound.
        view.setItem(widget)
        return view
    }
}
