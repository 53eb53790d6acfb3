/*
 * Draws a row of page indicator dots, one per item up to contentSize, with the dot at
 * selectedPosition shown in its selected state. selectPosition updates the shared selection and
 * rebinds every dot.
 */
package uk.brinerix.template.widgets.widgets.adapters

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import uk.brinerix.template.R
import uk.brinerix.template.extensions.inflate
import uk.brinerix.template.extensions.setBackgroundNotSelectedStateColor
import uk.brinerix.template.extensions.setBackgroundSelectedStateColor
import uk.brinerix.template.extensions.setStroke

/**
 * selectedPosition is not range-checked; a value outside 0 until contentSize leaves every dot
 * unselected. Colour fields changed directly take effect only on the next bind.
 */
class PagerIndicatorAdapter(private val contentSize: Int,
                            var selectedPosition: Int,
                            var strokeColorRes: Int,
                            var selectedColorRes: Int,
                            var notSelectedColorRes: Int) :
        RecyclerView.Adapter<PagerIndicatorAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(parent)
    }

    override fun getItemCount(): Int {
        return contentSize
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(selectedPosition == position)
    }

    /**
     * Example: with 3 dots and selection 0, selectPosition(2) marks dot 2 and rebinds all three;
     * calling it with 2 again returns without redrawing.
     */
    fun selectPosition(position: Int) {
        // checks if already selected
        if (position == selectedPosition) {
            return
        }
        selectedPosition = position
        this.notifyDataSetChanged()
    }

    inner class ViewHolder(parent: ViewGroup)
        : RecyclerView.ViewHolder(parent.inflate(R.layout.list_item_recyclerview_indicator)) {

        fun bind(isSelected: Boolean) {
            itemView.isSelected = isSelected // picks the selected or not selected state background
            itemView.setStroke(strokeColorRes)
            itemView.setBackgroundSelectedStateColor(selectedColorRes)
            itemView.setBackgroundNotSelectedStateColor(notSelectedColorRes)
        }
    }
}
