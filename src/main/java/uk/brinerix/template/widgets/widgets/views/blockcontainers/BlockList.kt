/*
 * Lays out a screen's blocks as direct children of one vertical LinearLayout, with no recycling.
 * setItems builds a BlockListAdapter from the listeners held at that moment. It creates and binds
 * one holder per position, styles tab blocks from this view and adds each item view at full width.
 * Later calls reach into the built children: selectTab acts on the tab blocks, addItems on a
 * widget, and getCarousels searches the view tree. GridCarousel walks up to this view for its
 * videoFeaturesView.
 */
package uk.brinerix.template.widgets.widgets.views.blockcontainers

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.fragment.app.FragmentManager
import uk.brinerix.template.models.dto.Blocks
import uk.brinerix.template.models.dto.Contents
import uk.brinerix.template.models.dto.Widgets
import uk.brinerix.template.videoFeatures.AppVideoFeaturesFragment
import uk.brinerix.template.widgets.widgets.adapters.BlockListAdapter
import uk.brinerix.template.widgets.widgets.interfaces.OnItemClickedListener
import uk.brinerix.template.widgets.widgets.interfaces.OnLoadMoreListener
import uk.brinerix.template.widgets.widgets.interfaces.OnTabClickListener
import uk.brinerix.template.widgets.widgets.interfaces.OnViewAllClickedListener
import uk.brinerix.template.widgets.widgets.views.basic.BasicWidget
import uk.brinerix.template.widgets.widgets.views.basic.GridCarousel
import uk.brinerix.template.widgets.widgets.views.blocks.TabBlock

/**
 * A screen's blocks, one under the other: each the list, tab or spinner block that
 * [BlockListAdapter] makes for it, all laid out at once (the screen scrolls as a whole). The tab
 * blocks take the tabs' look and the tab listener from here.
 */
class BlockList @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    var itemClickListener: OnItemClickedListener? = null
        private set
    var onLoadMoreListener: OnLoadMoreListener? = null
    /**
     * Private, with no getter; it reaches the blocks only through setItems.
     */
    private var onViewAllClickedListener: OnViewAllClickedListener? = null
    var onTabClickListener: OnTabClickListener? = null
        private set
    private var fragmentManager: FragmentManager? = null
    var tabSelectedBackground: Drawable? = null
    var tabNotSelectedBackground: Drawable? = null
    /**
     * The explicit setShowIndicator below would clash with the property's generated JVM setter, so
     * the setter gets another JVM name.
     */
    @set:JvmName("assignShowIndicator")
    var showIndicator = true
    var showTotalResultsNumber = true
        private set
    var tabSelectedTextColor: Int? = null
        private set
    var tabNotSelectedTextColor: Int? = null
        private set
    /**
     * A GridCarousel with no video features view of its own looks this up through its parents.
     */
    var videoFeaturesView: AppVideoFeaturesFragment? = null

    init {
        orientation = VERTICAL
    }

    fun setOnItemClickListener(listener: OnItemClickedListener) {
        itemClickListener = listener
    }

    fun setOnViewAllClickListener(listener: OnViewAllClickedListener) {
        onViewAllClickedListener = listener
    }

    fun setFragmentManager(fragmentManager: FragmentManager) {
        this.fragmentManager = fragmentManager
    }

    fun setOnTabClickListener(listener: OnTabClickListener) {
        onTabClickListener = listener
    }

    fun setShowIndicator(show: Boolean) {
        showIndicator = show
    }

    fun setShowTotalResultsNumber(show: Boolean) {
        showTotalResultsNumber = show
    }

    fun setTabSelectedTextColor(color: Int) {
        tabSelectedTextColor = color
    }

    fun setTabNotSelectedTextColor(color: Int) {
        tabNotSelectedTextColor = color
    }

    /**
     * Listeners must be set before this call. Each null one is replaced by a no-op from the
     * companion, and changing a listener later does not reach blocks already built.
     */
    fun setItems(blocks: List<Blocks>?) {
        // Clears earlier blocks, so a second call replaces them rather than appending.
        removeAllViews()
        // The list is copied, and a null list gives no blocks.
        val adapter = BlockListAdapter(ArrayList(blocks.orEmpty()),
            itemClickListener ?: NO_ITEM_CLICK, onViewAllClickedListener ?: NO_VIEW_ALL,
            onLoadMoreListener ?: NO_LOAD_MORE)
        for (position in 0 until adapter.itemCount) {
            // There is no RecyclerView here, so holders are created and bound by hand, and every
            // block is built at once.
            val holder = adapter.createViewHolder(this, adapter.getItemViewType(position))
            adapter.bindViewHolder(holder, position)
            (holder.itemView as? TabBlock)?.setStyle(this)
            addView(holder.itemView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        }
    }

    /**
     * Chooses the tab of that position in the tab blocks.
     */
    fun selectTab(position: Int) {
        // Every tab block gets the same position.
        for (i in 0 until childCount) (getChildAt(i) as? TabBlock)?.selectTab(position)
    }

    /**
     * The carousels shown (a tab or spinner block shows its chosen widget's).
     */
    fun getCarousels(): List<GridCarousel> = mutableListOf<GridCarousel>().also { collectCarousels(this, it) }

    /**
     * Searches depth-first in child order. A GridCarousel is collected without searching inside
     * it.
     */
    private fun collectCarousels(view: View, found: MutableList<GridCarousel>) {
        if (view is GridCarousel) found.add(view)
        else if (view is ViewGroup) for (i in 0 until view.childCount) collectCarousels(view.getChildAt(i), found)
    }

    /**
     * Appends a page of a playlist to the widget that asked for it.
     */
    fun addItems(widget: BasicWidget?, items: MutableList<Contents>) {
        // A null widget is ignored.
        widget?.addItems(items)
    }

    private companion object {
        // The block adapter takes listeners; a screen that gives none gets these
        val NO_ITEM_CLICK = object : OnItemClickedListener {
            override fun onItemClicked(widget: BasicWidget?, playlistId: String?, position: Int, item: Contents?) {}
        }
        val NO_LOAD_MORE = object : OnLoadMoreListener {
            override fun loadMore(widget: BasicWidget?, playlistId: String?, nextPageUrl: String?) {}
        }
        val NO_VIEW_ALL = OnViewAllClickedListener { _: String, _: String, _: Widgets -> }
    }
}
