/*
 * Extends the AppCompat spinner so its listener also hears a selection that repeats the current
 * position, which the platform spinner does not report.
 */
package uk.brinerix.template.mvp.details.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.AdapterView
import androidx.appcompat.widget.AppCompatSpinner

/**
 * A spinner that also reports picking the item already selected, so a season can be loaded
 * again.
 */
class CustomSpinner @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : AppCompatSpinner(context, attrs) {

    interface ItemSelectedListener {
        fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long)
    }

    private var itemSelectedListener: ItemSelectedListener? = null

    fun setItemSelectedListener(listener: ItemSelectedListener?) {
        // Replaces any listener set earlier, and nothing is done when the selection is cleared.
        itemSelectedListener = listener
        onItemSelectedListener = object : OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                itemSelectedListener?.onItemSelected(parent, view, position, id)
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {}
        }
    }

    override fun setSelection(position: Int) {
        // Read before super.setSelection changes selectedItemPosition. A new position reaches the
        // listener through the platform callback, and a repeated one only through the call below.
        val isSameSelected = position == selectedItemPosition
        super.setSelection(position)
        if (isSameSelected) {
            itemSelectedListener?.onItemSelected(this, selectedView, position, selectedItemId)
        }
    }
}
