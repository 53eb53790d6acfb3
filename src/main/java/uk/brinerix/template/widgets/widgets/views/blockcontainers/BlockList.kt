package uk.brinerix.template.widgets.widgets.views.blockcontainers

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.fragment.app.FragmentManager
import android.util.AttributeSet
import android.view.Gravity
import android.widget.HorizontalScrollView
import android.widget.LinearLayout
import android.widget.TextView
import uk.brinerix.template.models.dto.Blocks
import uk.brinerix.template.models.dto.Contents
import uk.brinerix.template.models.dto.Widgets
import uk.brinerix.template.widgets.widgets.interfaces.OnItemClickedListener
import uk.brinerix.template.widgets.widgets.interfaces.OnLoadMoreListener
import uk.brinerix.template.widgets.widgets.interfaces.OnTabClickListener
import uk.brinerix.template.widgets.widgets.interfaces.OnViewAllClickedListener
import uk.brinerix.template.videoFeatures.AppVideoFeaturesFragment
import uk.brinerix.template.widgets.widgets.views.basic.BasicWidget
import uk.brinerix.template.widgets.widgets.views.basic.GridCarousel

/**
 * A screen's blocks, one under the other; each widget of a block is shown as a carousel of its
 * playlist.
 */
class BlockList @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    var itemClickListener: OnItemClickedListener? = null
        private set
    var onLoadMoreListener: OnLoadMoreListener? = null
    private var onViewAllClickedListener: OnViewAllClickedListener? = null
    private var onTabClickListener: OnTabClickListener? = null
    private var fragmentManager: FragmentManager? = null
    var tabSelectedBackground: Drawable? = null
    var tabNotSelectedBackground: Drawable? = null
    @set:JvmName("assignShowIndicator")
    var showIndicator = true
    private var showTotalResultsNumber = true
    private var tabSelectedTextColor: Int? = null
    private var tabNotSelectedTextColor: Int? = null
    private val tabBlocks = mutableListOf<TabBlock>()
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
     * A block of type "tabs": a row of its widgets' titles, with the chosen widget's carousel under
     * it.
     */
    private inner class TabBlock(val widgets: List<Widgets>) {
        val tabs = LinearLayout(context).apply { orientation = HORIZONTAL }
        val carousel = GridCarousel(context)
        var selected = -1

        init {
            widgets.forEachIndexed { index, widget ->
                val tab = TextView(context)
                val count = widget.playlist?.contents?.size
                tab.text = if (showTotalResultsNumber && count != null) "${widget.title.orEmpty()} ($count)" else widget.title.orEmpty()
                tab.gravity = Gravity.CENTER
                tab.setPadding(32, 16, 32, 16)
                tab.setOnClickListener {
                    select(index)
                    onTabClickListener?.onTabClicked(carousel, index)
                }
                tabs.addView(tab)
            }
            carousel.onItemClickedListener = itemClickListener
            carousel.onLoadMoreListener = onLoadMoreListener
            carousel.onViewAllClickedListener = onViewAllClickedListener
        }

        fun select(index: Int) {
            if (index !in widgets.indices || index == selected) return
            selected = index
            for (i in 0 until tabs.childCount) {
                val tab = tabs.getChildAt(i) as TextView
                val isSelected = i == index
                tab.background = if (isSelected) tabSelectedBackground else tabNotSelectedBackground
                (if (isSelected) tabSelectedTextColor else tabNotSelectedTextColor)?.let { tab.setTextColor(it) }
            }
            carousel.setItem(widgets[index])
        }
    }

    fun setItems(blocks: List<Blocks>?) {
        removeAllViews()
        tabBlocks.clear()
        blocks?.forEach { block ->
            if (block.type == TABS_BLOCK_TYPE && block.content.isNotEmpty()) {
                val tabBlock = TabBlock(block.content)
                tabBlocks.add(tabBlock)
                addView(HorizontalScrollView(context).apply { addView(tabBlock.tabs) },
                    LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
                addView(tabBlock.carousel, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
                tabBlock.select(0)
                return@forEach
            }
            block.content?.forEach { widget ->
                val carousel = GridCarousel(context)
                carousel.onItemClickedListener = itemClickListener
                carousel.onLoadMoreListener = onLoadMoreListener
                carousel.onViewAllClickedListener = onViewAllClickedListener
                carousel.setItem(widget)
                addView(carousel, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
            }
        }
    }

    /**
     * Chooses the tab of that position in the tabbed blocks.
     */
    fun selectTab(position: Int) {
        tabBlocks.forEach { it.select(position) }
    }

    /**
     * The carousels shown (a tabbed block shows its chosen tab's).
     */
    fun getCarousels(): List<GridCarousel> = (0 until childCount).mapNotNull { getChildAt(it) as? GridCarousel }

    /**
     * Appends a page of a playlist to the widget that asked for it.
     */
    fun addItems(widget: BasicWidget?, items: MutableList<Contents>) {
        widget?.addItems(items)
    }

    companion object {
        const val TABS_BLOCK_TYPE = "tabs"
    }
}
