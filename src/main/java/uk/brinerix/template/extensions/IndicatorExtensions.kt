package uk.brinerix.template.extensions

import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.StateListDrawable
import android.view.View
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import uk.brinerix.template.R

/**
 * The shape drawn for the selected state (selected) or for any other state (not selected) of a
 * view whose background is a state list of shapes; the background is mutated first so views
 * sharing the resource keep their own colours.
 */
private fun View.stateShape(selected: Boolean): GradientDrawable? {
    val states = background?.mutate() as? StateListDrawable ?: return null
    val index = states.findStateDrawableIndex(
        if (selected) intArrayOf(android.R.attr.state_selected) else intArrayOf())
    return if (index >= 0) states.getStateDrawable(index) as? GradientDrawable else null
}

/**
 * Outlines both states' shapes with the given colour.
 */
fun View.setStroke(@ColorRes color: Int) {
    val width = resources.getDimensionPixelSize(R.dimen.pager_indicator_stroke_width)
    val value = ContextCompat.getColor(context, color)
    stateShape(true)?.setStroke(width, value)
    stateShape(false)?.setStroke(width, value)
}

/**
 * Fills the selected state's shape with the given colour.
 */
fun View.setBackgroundSelectedStateColor(@ColorRes color: Int) {
    stateShape(true)?.setColor(ContextCompat.getColor(context, color))
}

/**
 * Fills the not selected state's shape with the given colour.
 */
fun View.setBackgroundNotSelectedStateColor(@ColorRes color: Int) {
    stateShape(false)?.setColor(ContextCompat.getColor(context, color))
}
