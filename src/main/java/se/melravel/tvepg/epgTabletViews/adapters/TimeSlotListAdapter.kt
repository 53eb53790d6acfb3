/*
 * Supplies the EPG's row of time slots to a RecyclerView. Each cell is sized to a computed width
 * and labelled with its start time in UTC. The slot that holds the current time of day also shows
 * a marker. While the adapter is attached, a main-thread handler rebinds every item once a minute,
 * and detaching stops it. updateCurrentTimeSlot toggles the marker and uses DiffUtil so that only
 * the slot holding the current time is rebound.
 */
package se.melravel.tvepg.epgTabletViews.adapters

import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

import java.util.Locale

import kotlin.math.roundToInt

import se.melravel.tvepg.R
import se.melravel.tvepg.epg.EPGData
import se.melravel.tvepg.epg.domain.EPGTimeSlot
import se.melravel.tvepg.interfaces.ComputedProperties

class TimeSlotListAdapter(private var epgData: EPGData, val computedProperties: ComputedProperties) : RecyclerView.Adapter<TimeSlotListAdapter.ViewHolder>() {
    private var showCurrentTimeIndicator: Boolean = false

    enum class VIEW_TYPE private constructor(var value: Int) {
        WITH_START_PADDING(0),
        DEFAULT(-1);
    }

    private val handler = Handler(Looper.getMainLooper())
    // Refresh the time slots once a minute
    private val refreshRunnable: Runnable = object : Runnable {
        override fun run() {
            notifyDataSetChanged()
            // Reposting itself keeps the loop running every 60000 ms until removeCallbacks cancels
            // it.
            handler.postDelayed(this, 60000)
        }
    }

    init {
        this.showCurrentTimeIndicator = true
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        // Removing first ensures that attaching again never starts a second loop.
        handler.removeCallbacks(refreshRunnable)
        handler.post(refreshRunnable)
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        handler.removeCallbacks(refreshRunnable)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val rowView = LayoutInflater.from(parent.context).inflate(R.layout.epg_tablet_time_slot, parent, false)
        rowView.layoutParams.width = computedProperties.timeSlotItemWidth

        return ViewHolder(rowView)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val timeSlot = epgData.timeSlotList[position]
        holder.bind(timeSlot)
    }

    /**
     * Position 0 returns WITH_START_PADDING's value, and every other position returns its own
     * index. onCreateViewHolder ignores the type.
     */
    override fun getItemViewType(position: Int): Int {
        if (position == 0) {
            return VIEW_TYPE.WITH_START_PADDING.value
        }
        return position
    }

    fun updateCurrentTimeSlot(showCurrentTimeIndicator: Boolean) {
        // This is true only when the indicator flag actually changes.
        val updateCurrentTimeslot = this.showCurrentTimeIndicator != showCurrentTimeIndicator
        val currentTimeOfDay = computedProperties.currentTimeOfDay

        val diffResult = DiffUtil.calculateDiff(object : DiffUtil.Callback() {
            override fun getOldListSize(): Int {
                return epgData.timeSlotList.size
            }


            override fun getNewListSize(): Int {
                return epgData.timeSlotList.size
            }

            // Both sides are the same list, so positions map one to one and nothing is reported as
            // moved.
            override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
                return true
            }

            override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
                // A slot reports changed contents only if it contains the current time and the
                // flag is changing. At most that one item is rebound.
                return !epgData.timeSlotList[newItemPosition].isInsideTimeInterval(currentTimeOfDay) || epgData.timeSlotList[newItemPosition].isInsideTimeInterval(currentTimeOfDay) && !updateCurrentTimeslot
            }
        })

        // The flag is set before dispatch so that rebinding reads the new value.
        this.showCurrentTimeIndicator = showCurrentTimeIndicator

        diffResult.dispatchUpdatesTo(this)
    }

    override fun getItemCount(): Int {
        return epgData.timeSlotList.size
    }

    inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        private val timeSlotText = view.findViewById<TextView>(R.id.time_slot_text)
        private val currentTimeIndicator = view.findViewById<View>(R.id.current_time_indicator)

        fun bind(timeSlot: EPGTimeSlot) {
            if (timeSlot.isInsideTimeInterval(computedProperties.currentTimeOfDay) && showCurrentTimeIndicator) {
                currentTimeIndicator.visibility = View.VISIBLE
                val layoutParams = currentTimeIndicator.layoutParams as FrameLayout.LayoutParams
                layoutParams.height = computedProperties.availableChannelListHeight
                // The margin is proportional to how far into the slot the current time falls. For
                // example, with a width of 200 px, a slot of 0..1,799,999 and a time of 900,000,
                // the margin is about 100 px.
                layoutParams.marginStart = ((itemView.layoutParams.width * (computedProperties.currentTimeOfDay - timeSlot.start)).toFloat() / (timeSlot.end - timeSlot.start)).roundToInt()
                // The end margin fills whatever width is left after the start margin and the
                // indicator. For example, 200 - (100 + indicator width).
                layoutParams.marginEnd = itemView.layoutParams.width - ((currentTimeIndicator.layoutParams as FrameLayout.LayoutParams).marginStart + itemView.context.resources.getDimensionPixelSize(R.dimen.current_item_indicator_width))
            } else {
                currentTimeIndicator.visibility = View.GONE
            }

            // The label shows the slot start formatted in UTC and lowercased with the default
            // locale.
            timeSlotText.text = timeSlot.startInStringFormatInUTC.lowercase(Locale.getDefault())

        }

    }
}
