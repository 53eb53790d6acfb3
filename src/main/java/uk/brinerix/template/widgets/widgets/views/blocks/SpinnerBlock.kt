/*
 * Shows one widget at a time, chosen from a drop-down of widget titles. setItems stores the list
 * and fills the drop-down. Both that call and each selection rebuild the container's single child
 * for the chosen position.
 */
package uk.brinerix.template.widgets.widgets.views.blocks

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.FrameLayout
import android.widget.Spinner
import uk.brinerix.template.R
import uk.brinerix.template.models.dto.Widgets

/**
 * A block showing one of its widgets at a time, picked by its title in a drop-down.
 */
class SpinnerBlock @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : BaseBlock(context, attrs) {

    private val spinner: Spinner
    private val widgetContainer: FrameLayout
    private var widgets: List<Widgets> = emptyList()

    init {
        // Inflates into this block, so the drop-down and container looked up next are its own
        // children.
        inflate(context, R.layout.block_spinner, this)
        spinner = findViewById(R.id.block_spinner)
        widgetContainer = findViewById(R.id.block_spinner_widget)
        spinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                // A position here is also an index into widgets, since the adapter is built from
                // that list in the same order.
                showWidget(position)
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {
            }
        }
    }

    override fun setItems(items: ArrayList<Widgets>) {
        widgets = items
        // A null title shows as an empty entry rather than being dropped, which keeps positions
        // aligned with widgets.
        spinner.adapter = ArrayAdapter(context, R.layout.item_block_spinner, items.map { it.title.orEmpty() })
        // Shows the first widget at once. If the new adapter also fires a selection, showWidget
        // clears first, so no second view is stacked.
        showWidget(0)
    }

    private fun showWidget(position: Int) {
        widgetContainer.removeAllViews()
        // getOrNull leaves the container empty for a position out of range, such as 0 on an empty
        // list.
        widgets.getOrNull(position)?.let { widgetContainer.addView(createWidgetView(it)) }
    }
}
