package uk.brinerix.template.widgets.widgets.views.blocks

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import uk.brinerix.template.R
import uk.brinerix.template.models.dto.Widgets
import uk.brinerix.template.widgets.widgets.views.basic.BasicWidget
import uk.brinerix.template.widgets.widgets.views.blockcontainers.BlockList

/**
 * A block showing one of its widgets at a time, picked by its title in a row of tabs (with the
 * number of its items unless the block list says not to).
 */
class TabBlock @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : BaseBlock(context, attrs) {

    private val tabs: LinearLayout
    private val widgetContainer: FrameLayout
    private var widgets: List<Widgets> = emptyList()
    private var blockList: BlockList? = null
    private var selected = -1

    init {
        inflate(context, R.layout.block_tabs, this)
        tabs = findViewById(R.id.block_tabs)
        widgetContainer = findViewById(R.id.block_tabs_widget)
    }

    override fun setItems(items: ArrayList<Widgets>) {
        widgets = items
        selected = -1
        tabs.removeAllViews()
        items.forEachIndexed { index, widget ->
            val tab = inflate(context, R.layout.item_block_tab, null) as TextView
            tab.setOnClickListener {
                selectTab(index)
                blockList?.onTabClickListener?.onTabClicked(widgetContainer.getChildAt(0) as? BasicWidget, index)
            }
            tabs.addView(tab)
        }
        showTabs()
        selectTab(0)
    }

    /**
     * The tabs' look and listener of the block list showing this block.
     */
    fun setStyle(blockList: BlockList) {
        this.blockList = blockList
        showTabs()
    }

    private fun showTabs() {
        widgets.forEachIndexed { index, widget ->
            val tab = tabs.getChildAt(index) as? TextView ?: return@forEachIndexed
            // The playlist's total: the contents hold its first page only
            val count = widget.playlist.pagination?.totalSize ?: widget.playlist.contents.size
            tab.text = if (blockList?.showTotalResultsNumber != false) "${widget.title.orEmpty()} ($count)" else widget.title.orEmpty()
        }
        showSelection()
    }

    private fun showSelection() {
        for (i in 0 until tabs.childCount) {
            val tab = tabs.getChildAt(i) as TextView
            val isSelected = i == selected
            tab.isSelected = isSelected
            val list = blockList
            tab.setTextColor((if (isSelected) list?.tabSelectedTextColor else list?.tabNotSelectedTextColor)
                ?: ContextCompat.getColor(context, if (isSelected) R.color.search_tab_selected else R.color.search_tab_not_selected))
            (if (isSelected) list?.tabSelectedBackground else list?.tabNotSelectedBackground)?.let { tab.background = it }
        }
    }

    /**
     * Shows the widget of that tab.
     */
    fun selectTab(position: Int) {
        if (position !in widgets.indices || position == selected) return
        selected = position
        showSelection()
        widgetContainer.removeAllViews()
        // A tab's widget has its title on the tab
        widgetContainer.addView(createWidgetView(widgets[position].copy(title = null)))
    }
}
