/*
 * Turns one channel's list of EPG events into a horizontal row of TextViews whose widths follow
 * the time axis. getEventWidth converts each event's duration within the current day into pixels
 * using the grid's ComputedProperties. onBindViewHolder applies that width plus a right margin, so
 * consecutive events line up with the time slots above them. A tap is reported to the listener
 * with the item's adapter position. The list, properties and layout are kept as passed in, not
 * copied, so the caller must notify the adapter after it changes the list.
 */
package se.melravel.tvepg.epgTabletViews.adapters;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import se.melravel.tvepg.R;
import se.melravel.tvepg.epg.domain.EPGEvent;
import se.melravel.tvepg.epgUtils.DateUtils;
import se.melravel.tvepg.interfaces.ComputedProperties;
import se.melravel.tvepg.model.Layout;

/**
 * One channel's row of the tablet grid: each programme is as wide as its time in the day, at the
 * grid's width per time slot, labelled as the layout's program_label says.
 */
public class ChannelEventListAdapter extends RecyclerView.Adapter<ChannelEventListAdapter.EventViewHolder> {

    /**
     * Receives the holder's position at the moment of the click, which can be
     * RecyclerView.NO_POSITION (-1) if the item left the adapter before the click was handled.
     */
    public interface OnEventClickListener {
        void onEventClicked(int eventIndex, EPGEvent event);
    }

    /**
     * getItemCount and onBindViewHolder read this list directly, so index positions here are the
     * adapter positions.
     */
    private final List<EPGEvent> channelEventList;
    private final ComputedProperties computedProperties;
    private final Layout layout;
    private final OnEventClickListener listener;

    public ChannelEventListAdapter(List<EPGEvent> channelEventList, ComputedProperties computedProperties, Layout layout, OnEventClickListener listener) {
        this.channelEventList = channelEventList;
        this.computedProperties = computedProperties;
        this.layout = layout;
        this.listener = listener;
    }

    public List<EPGEvent> getChannelEventList() {
        return channelEventList;
    }

    public ComputedProperties getComputedProperties() {
        return computedProperties;
    }

    /**
     * The width in pixels of a programme, less the margin between two programmes.
     */
    public int getEventWidth(EPGEvent event) {
        // The float cast avoids integer division. For example, a 200 px slot of 1,800,000 ms (30
        // min) and a 45-minute event (2,700,000 ms) give 200 × 2,700,000 / 1,800,000 = 300 px. The
        // event duration must be in the same unit as the slot duration.
        int width = Math.round(computedProperties.getTimeSlotItemWidth() * (float) event.getDurationInCurrentDay()
                / computedProperties.getTimeSlotItemDuration());
        // onBindViewHolder adds the margin back as rightMargin, so each item still spans exactly
        // its share of the timeline. Clamping at 0 keeps very short events from getting a negative
        // width, which LayoutParams would read as MATCH_PARENT (-1) or WRAP_CONTENT (-2).
        return Math.max(0, width - computedProperties.getChannelEventMargins());
    }

    private String getLabel(EPGEvent event) {
        // Without a layout, the label is just the title.
        Layout.ProgramLabel label = layout != null ? layout.getProgramLabelType() : Layout.ProgramLabel.DEFAULT;
        switch (label) {
            case PROGRAM_TITLE_START_TIME:
                return DateUtils.getTimeFormated(event.getStart()) + " " + event.getTitle();
            case PROGRAM_TITLE_START_END_TIME:
                // Shows the start–end range on the first line and the title on the second.
                return DateUtils.getTimeFormated(event.getStart()) + " - " + DateUtils.getTimeFormated(event.getEnd()) + "\n" + event.getTitle();
            default:
                return event.getTitle();
        }
    }

    @Override
    public EventViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The parent is passed only so that layout params are created; the view is not attached
        // here. The cast requires the root of epg_tablet_channel_event to be a TextView.
        TextView view = (TextView) LayoutInflater.from(parent.getContext()).inflate(R.layout.epg_tablet_channel_event, parent, false);
        return new EventViewHolder(view);
    }

    @Override
    public void onBindViewHolder(EventViewHolder holder, int position) {
        EPGEvent event = channelEventList.get(position);
        // Reuses the params created at inflation, so recycled holders get their width and margin
        // overwritten on every bind.
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) holder.title.getLayoutParams();
        params.width = getEventWidth(event);
        params.rightMargin = computedProperties.getChannelEventMargins();
        holder.title.setLayoutParams(params);
        holder.title.setText(getLabel(event));
        // The selected and activated flags let the item's state-list drawables mark the chosen
        // event and the one airing now.
        holder.title.setSelected(event.isSelected());
        holder.title.setActivated(event.isCurrent());
        // The position is read when the click happens, so it reflects moves since binding; the
        // event is the one captured at bind time.
        holder.title.setOnClickListener(v -> listener.onEventClicked(holder.getAdapterPosition(), event));
    }

    @Override
    public int getItemCount() {
        return channelEventList.size();
    }

    /**
     * The single TextView is both the item's root view and its label.
     */
    static class EventViewHolder extends RecyclerView.ViewHolder {
        final TextView title;

        EventViewHolder(TextView title) {
            super(title);
            this.title = title;
        }
    }
}
