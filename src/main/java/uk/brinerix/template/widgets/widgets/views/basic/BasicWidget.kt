package uk.brinerix.template.widgets.widgets.views.basic

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import uk.brinerix.template.models.dto.Contents
import uk.brinerix.template.models.dto.Widgets
import uk.brinerix.template.widgets.widgets.interfaces.OnItemClickedListener
import uk.brinerix.template.widgets.widgets.interfaces.OnLoadMoreListener
import uk.brinerix.template.widgets.widgets.interfaces.OnViewAllClickedListener

/**
 * The base of the widgets: one Widgets entry of a block, with its playlist, and the listeners its
 * items report to.
 */
abstract class BasicWidget @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    lateinit var widget: Widgets
        protected set
    var onItemClickedListener: OnItemClickedListener? = null
    var onLoadMoreListener: OnLoadMoreListener? = null
    var onViewAllClickedListener: OnViewAllClickedListener? = null

    /**
     * Shows the widget's title and the items of its playlist.
     */
    abstract fun setItem(widget: Widgets)

    /**
     * Whether the widget was given its Widgets entry (setItem).
     */
    fun hasWidget(): Boolean = this::widget.isInitialized

    /**
     * Appends a page of the playlist.
     */
    abstract fun addItems(items: MutableList<Contents>)
}
