package uk.brinerix.template.widgets.widgets.views.blockcontainers

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.fragment.app.FragmentManager
import android.util.AttributeSet
import android.widget.LinearLayout
import uk.brinerix.template.models.dto.Blocks
import uk.brinerix.template.models.dto.Contents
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
    var showIndicator = true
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

    fun setItems(blocks: List<Blocks>?) {
        removeAllViews()
        blocks?.forEach { block ->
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
     * Appends a page of a playlist to the widget that asked for it.
     */
    fun addItems(widget: BasicWidget?, items: MutableList<Contents>) {
        widget?.addItems(items)
    }
}
