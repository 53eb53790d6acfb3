/*
 * Carousel that keeps at most maxElementsOnScreen items in a horizontal RecyclerView that snaps
 * one page at a time, with a second RecyclerView of indicator dots that follows the snapped page.
 * setAdapter trims the items and then hands off to the base class, and setLayoutManager wires the
 * pager, its scroll listener and a new indicator adapter. The colour properties push changes into
 * that indicator adapter once it exists. In infinite mode, adapter positions run far past the item
 * count and are folded back with a modulo by the item count.
 */
package uk.brinerix.template.widgets.widgets.views.basic

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import kotlin.math.roundToInt
import uk.brinerix.template.R
import uk.brinerix.template.models.dto.Contents
import uk.brinerix.template.widgets.widgets.adapters.PagerIndicatorAdapter
import uk.brinerix.template.widgets.widgets.adapters.holders.CarouselItemViewHolder
import uk.brinerix.template.widgets.widgets.adapters.holders.CarouselViewAllViewHolder
import uk.brinerix.template.widgets.widgets.decorators.ItemDecorator

/**
 * Presentational carousel widget that presents a layout with a page indicator rather
 * than a scroll bar.
 */
class RecyclerViewPager @JvmOverloads constructor(
    context : Context,
    attrs : AttributeSet? = null
) : GridCarousel(context, attrs),
    View.OnClickListener,
    CarouselItemViewHolder.OnCarouselItemItemClickedListener,
    CarouselViewAllViewHolder.OnCarouselViewAllClickedListener {

    private var indicatorAdapter: PagerIndicatorAdapter? = null
    private var pagerScrollListener: RecyclerView.OnScrollListener? = null
    /**
     * The setter only refreshes the adapter's data, while the infinite start position and listener
     * are set up in setLayoutManager.
     */
    var isInfinite: Boolean = false
        set(value) {
            field = value
            adapter?.notifyDataSetChanged()
        }
    private var itemsIndicatorRecyclerView: RecyclerView? = null

    /**
     * Before setLayoutManager creates the indicator adapter, the value is only stored, and it is
     * later passed to that adapter's constructor.
     */
    var indicatorStrokeColorRes: Int = R.color.pager_default_focus_color
        set(value) {
            field = value
            indicatorAdapter?.let {
                it.strokeColorRes = field
                it.notifyDataSetChanged()
            }
        }
    var indicatorSelectedColorRes: Int = R.color.pager_default_focus_color
        set(value) {
            field = value
            indicatorAdapter?.let {
                it.selectedColorRes = field
                it.notifyDataSetChanged()
            }
        }
    var indicatorNotSelectedColor: Int = R.color.pager_default_not_focus_color
        set(value) {
            field = value
            indicatorAdapter?.let {
                it.notSelectedColorRes = field
                it.notifyDataSetChanged()
            }
        }


    init {
        init(context)
        getAttributes(context, attrs)
    }

    override fun getAttributes(context: Context, attrs: AttributeSet?) {
        super.getAttributes(context, attrs)
        // Replaces whatever sizes super.getAttributes set with the body text size.
        viewAllTextSize = context.resources.getDimensionPixelSize(R.dimen.text_size_body)
        insideTitleTextSize = context.resources.getDimensionPixelSize(R.dimen.text_size_body)
    }

    override fun init(context: Context) {
        super.init(context)
        itemsIndicatorRecyclerView = findViewById(R.id.playlist_rv_indicator)
    }


    override fun setAdapter() {
        titleContainer.visibility = if (displayTitle) View.VISIBLE else View.GONE

        // totalItems first holds the full item count for the trim below, then the kept count,
        // which the indicator and the modulo in the scroll listener use.
        totalItems = items.size
        val list  = mutableListOf<Contents>()
        // For example, 12 items with maxElementsOnScreen 5 keep the first 5, so totalItems ends as
        // 5.
        if(totalItems > maxElementsOnScreen){
            //Only keep the number of items that fit on screen.
            list.addAll(items.subList(0,maxElementsOnScreen))
        }else{
            list.addAll(items)
        }
        // subList is a view backed by items, so it is copied into list first, because clearing
        // items before copying would break that view.
        items.clear()
        items.addAll(list)
        totalItems = items.size

        super.setAdapter(hasViewAll = true, isInfinite = isInfinite)
    }

    override fun setLayoutManager() {
        val manager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        recyclerView.layoutManager = manager
        recyclerView.adapter = adapter

        val snapHelper = PagerSnapHelper()
        // PagerSnapHelper refuses to attach when a fling listener is already set, so clearing it
        // lets this method run again on the same RecyclerView.
        recyclerView.onFlingListener = null
        snapHelper.attachToRecyclerView(recyclerView)

        // Removes the listener from an earlier call so that listeners do not pile up.
        pagerScrollListener?.let { recyclerView.removeOnScrollListener(it) }
        pagerScrollListener = object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                val view = snapHelper.findSnapView(manager)
                if (null != view) {
                    // For example, with 4 items a snapped adapter position of 1999 gives 1999 % 4
                    // = 3, the last dot.
                    val selectedPosition = manager.getPosition(view) % totalItems // % because it causes problems if is infinite mode
                    indicatorAdapter?.selectPosition(selectedPosition)
                }
            }
        }
        recyclerView.addOnScrollListener(pagerScrollListener!!)

        if (isInfinite) {
            // With 4 items this jumps to position 1999, the last item (1999 % 4 = 3), far enough
            // from 0 that the user can scroll either way.
            recyclerView.scrollToPosition(totalItems * 500 - 1)
            // Posted so that it runs after layout, when findSnapView can see the laid-out
            // children.
            recyclerView.post {
                val view = snapHelper.findSnapView(manager)
                if (null != view) {
                    val distances = snapHelper.calculateDistanceToFinalSnap(manager, view)

                    if (null != distances) {
                        // Scrolls by the horizontal distance needed to line the snapped view up,
                        // then finds the snapped view again so the indicator matches it.
                        recyclerView.scrollBy(distances[0], 0)
                        val snapView = snapHelper.findSnapView(manager)
                        if (null != snapView) {
                            val selectedPosition = manager.getPosition(snapView) % totalItems
                            indicatorAdapter?.selectPosition(selectedPosition)
                        }
                    }
                }
            }
        }

        val indicatorLayoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        // Built after the posted block is queued, so that block, which runs later, sees this
        // adapter.
        indicatorAdapter = PagerIndicatorAdapter(
            contentSize = totalItems,
            selectedPosition = 0,
            strokeColorRes = indicatorStrokeColorRes,
            selectedColorRes = indicatorSelectedColorRes,
            notSelectedColorRes = indicatorNotSelectedColor

        )
        itemsIndicatorRecyclerView?.let {
            it.layoutManager = indicatorLayoutManager
            it.adapter = indicatorAdapter
        }
    }

    override fun setDecorator() {
        // The decorator is created and added only once, because on later calls it is non-null and
        // no second decoration is stacked.
        if(useDefaultDecorator && decorator == null ) {
            decorator = ItemDecorator(context, horizontalMargin, verticalMargin, columns.roundToInt(), false)
            recyclerView.addItemDecoration(decorator!!)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.layout_recyclerview_pager
    }

    override fun notifyDataSetChanged() {
        adapter?.let {
            // Reloads the adapter from widget.playlist before asking it to redraw.
            it.updatePlaylist(widget.playlist)
            it.notifyDataSetChanged()
        }
    }

    override fun onSearchItemClicked() {
    }

    override fun onViewAllClicked() {

    }

    override fun onItemClicked(adapterPosition : Int) {
        val index = getItemPosition(adapterPosition)
        // The folded index picks the item from the trimmed items list, which is what the listener
        // receives.
        onItemClickedListener?.onItemClicked(this, widgetId, index, items[index])
    }

    override fun onItemLongClicked(adapterPosition: Int) {
        getItemPosition(adapterPosition)
    }

    override fun onItemDeleteButtonClicked(adapterPosition: Int) {
        getItemPosition(adapterPosition)
    }

    private fun getItemPosition(adapterPosition : Int) : Int{
        // The size check avoids a modulo by zero, and, for example, with 3 items in infinite mode
        // adapter position 1501 maps to 1501 % 3 = 1.
        return if (isInfinite && items.size > 0) adapterPosition % items.size else adapterPosition
    }

    companion object {
        const val INFINITE_MULTIPLIER = 1000
    }

}
