/*
 * Draws small vertical markers over a standard seek bar at given progress values and hides any
 * marker the thumb currently covers. Positions and colour come from styled attributes at
 * construction and can be replaced later. Each setter invalidates, so onDraw repaints the markers
 * over the bar that super.onDraw has already drawn.
 */
package uk.brinerix.template.mvp.player

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatSeekBar
import androidx.core.content.ContextCompat
import kotlin.math.roundToInt
import uk.brinerix.template.R
import uk.brinerix.template.utils.AppUtils

class MarkedSeekBar : AppCompatSeekBar {
    var markersPositions: List<Int> = ArrayList()
        set(value) {
            field = value
            invalidate()
        }
    private val paint = Paint()
    /**
     * Holds a resolved colour from ContextCompat.getColor, not a resource id, and is used directly
     * as the paint colour.
     */
    var colorResource: Int = 0
        set(value) {
            field = value
            invalidate()
        }

    constructor(context: Context) : super(context) {
        init(null)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        init(attrs)
    }

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle) {
        init(attrs)
    }

    private fun init(attributeSet: AttributeSet?) {
        // Attribute index 1 is read as an int-array resource, and index 0 as a colour resource
        // that falls back to color_no_24. Both ids are read before the typed array is recycled.
        val typedArray = context.obtainStyledAttributes(attributeSet, R.styleable.MarkedSeekBar, 0, 0)
        val markersArrayRes = typedArray.getResourceId(1, 0)
        val colorRes = typedArray.getResourceId(
            0,
            R.color.color_no_24
        )
        typedArray.recycle()
        if (markersArrayRes != 0) {
            markersPositions = resources.getIntArray(markersArrayRes).toList()
        }
        if (colorRes != 0) {
            colorResource = ContextCompat.getColor(context, colorRes)
        }
    }

    @Synchronized
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        val seekBarWidth = measuredWidth - paddingStart - paddingEnd
        val availableHeight = measuredHeight - paddingBottom - paddingTop

        // Maps progress units to pixels. A 500 px track with max 100 gives scale 5, so a marker at
        // 20 starts 100 px after paddingStart.
        val scale = seekBarWidth.toFloat() / max
        val spaceBetweenBottomAndMarkers =
            availableHeight.div(2f).roundToInt() + paddingTop
        val markerHeight = AppUtils.convertDpToPixel(4f, context)
        val markerWidth = AppUtils.convertDpToPixel(5f, context)

        val xLeftPadding = paddingLeft
        val progressPosition = (seekBarWidth * progress / max) + xLeftPadding
        val thumbWidth = progressPosition + thumbOffset

        // A marker is drawn only when the thumb's right edge (progress position plus thumbOffset)
        // ends at least one marker width before it, or when the progress position is at least one
        // marker width past its right end.
        for (markerProgressPosition in markersPositions) {
            val bottomY = spaceBetweenBottomAndMarkers.toFloat()
            val leftX = (markerProgressPosition * scale) + paddingStart
            val rightX = leftX + markerWidth

            // Do not draw markers that the thumb currently overlaps
            if (thumbWidth <= leftX - markerWidth || progressPosition >= rightX + markerWidth) {
                paint.apply {
                    style = Paint.Style.FILL
                    color = colorResource
                    // Because the stroke is as wide as a marker, the vertical line at leftX
                    // becomes a bar centred on leftX and markerHeight tall around the track's
                    // middle.
                    strokeWidth = rightX - leftX
                }

                canvas.drawLine(
                    leftX,
                    (bottomY - markerHeight / 2),
                    leftX,
                    (bottomY + markerHeight / 2), paint
                )
            }
        }
    }
}
