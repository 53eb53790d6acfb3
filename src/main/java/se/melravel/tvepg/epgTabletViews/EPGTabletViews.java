/*
 * Lays out the tablet grid as RecyclerViews: a horizontal ruler of time slots over a vertical list
 * of channel rows, each row itself a horizontal list of programmes. One scroll position is shared
 * by all of them, kept in pixels as scrollX and as a time of day as scrollTime. Any list the user
 * scrolls passes the same dx to the others, and a newly bound row aligns itself to that position.
 * A slot's width comes from the view's width, the hours across and the slot length, and times
 * become pixels through it. Setting the data, a size change or redraw rebuilds the adapters and
 * scrolls back to the kept time. selectEvent and onResume hand an on-air selection to
 * EpgTabletRefreshUtils, with selectEvent as its callback.
 */
package se.melravel.tvepg.epgTabletViews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.joda.time.LocalDate;
import org.joda.time.LocalDateTime;
import org.joda.time.LocalTime;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import se.melravel.tvepg.R;
import se.melravel.tvepg.epg.EPGClickListener;
import se.melravel.tvepg.epg.EPGData;
import se.melravel.tvepg.epg.domain.EPGEvent;
import se.melravel.tvepg.epg.misc.EPGUtil;
import se.melravel.tvepg.epgTabletViews.adapters.ChannelEventListAdapter;
import se.melravel.tvepg.epgTabletViews.adapters.ExpandedAreaButtonListAdapter;
import se.melravel.tvepg.epgTabletViews.adapters.TimeSlotListAdapter;
import se.melravel.tvepg.epgUtils.DateUtils;
import se.melravel.tvepg.epgUtils.EpgTabletRefreshUtils;
import se.melravel.tvepg.interfaces.ComputedProperties;
import se.melravel.tvepg.model.Layout;
import uk.brinerix.multiplayerview.MultiPlayerView;

/**
 * The tablet grid: a time ruler over the channels' rows, each row the channel's programmes across
 * the day, all scrolling sideways together. number_hours of the day fill the width and
 * number_channels rows the height. Tapping a programme selects it (a second tap on the selected
 * one is reported as such) and, with an expand_preview layout, opens the area under the grid with
 * its buttons and preview player.
 */
public class EPGTabletViews extends LinearLayout implements ComputedProperties {

    /**
     * These apply when setNumHoursWithTimeSlot gets zero or a negative value; 2 hours of 30-minute
     * slots is 4 slots across.
     */
    private static final float DEFAULT_NUMBER_HOURS = 2;
    private static final float DEFAULT_TIME_SLOT_MINUTES = 30;

    private final RecyclerView timeSlotList;
    private final RecyclerView channelList;
    private final View expandedArea;
    private final TextView expandedTitle;
    private final RecyclerView expandedButtons;
    /**
     * Holds the last selected indexes and the on-air follow-up; onPause and onDetach both stop it
     * through onDetach.
     */
    private final EpgTabletRefreshUtils refreshUtils = new EpgTabletRefreshUtils();

    private EPGData epgData;
    private EPGClickListener clickListener;
    /**
     * The day the grid shows. Null or today opens at the time now, and any other day opens at
     * midnight.
     */
    private LocalDateTime currentDateTime = LocalDateTime.now();
    private float numberHours = DEFAULT_NUMBER_HOURS;
    private float timeSlotMinutes = DEFAULT_TIME_SLOT_MINUTES;
    /**
     * 0 makes rows use the epg_channel_row_height dimension.
     */
    private int numberChannels = 0;
    /**
     * scrollX and scrollTime describe the same position. scrollTime is the one kept across
     * rebuilds, because the pixels change with the slot width.
     */
    private int scrollX = 0;
    private long scrollTime = 0;
    /**
     * Keeps the shared scroll listener from reacting to its own scrollBy calls and to
     * alignToScroll's jumps.
     */
    private boolean syncing = false;
    private EPGEvent selectedEvent;
    private TimeSlotListAdapter timeSlotAdapter;
    private ExpandedAreaButtonListAdapter buttonListAdapter;

    public EPGTabletViews(Context context) {
        this(context, null);
    }

    public EPGTabletViews(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.epg_tablet_views, this, true);
        timeSlotList = findViewById(R.id.epg_time_slot_list);
        channelList = findViewById(R.id.epg_channel_list);
        expandedArea = findViewById(R.id.epg_expanded_area);
        expandedTitle = findViewById(R.id.epg_expanded_title);
        expandedButtons = findViewById(R.id.epg_expanded_buttons);
        timeSlotList.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
        // The ruler and every row's event list share one listener, so a scroll of any of them
        // moves the rest.
        timeSlotList.addOnScrollListener(syncScrollListener);
        channelList.setLayoutManager(new LinearLayoutManager(context));
        expandedButtons.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
    }

    public void setEPGClickListener(EPGClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public void setCurrentDateTime(LocalDateTime currentDateTime) {
        this.currentDateTime = currentDateTime;
    }

    public LocalDateTime getCurrentDateTime() {
        return currentDateTime;
    }

    public EPGData getEPGData() {
        return epgData;
    }

    public void setEPGData(EPGData epgData) {
        this.epgData = epgData;
        selectedEvent = null;
        expandedArea.setVisibility(GONE);
        // epgData must not be null, since its layout is read at once; new data also drops the
        // selection and closes the expanded area.
        Layout layout = epgData.getLayout();
        // The button callback reads clickListener when a button is tapped, so a listener set after
        // setEPGData still hears the taps.
        buttonListAdapter = new ExpandedAreaButtonListAdapter(layout, (type, event) -> {
            if (clickListener == null) {
                return;
            }
            switch (type) {
                case PLAY:
                    clickListener.onPlayClicked();
                    break;
                case REMINDERS:
                    clickListener.onRemindersClicked();
                    break;
                case FAVORITES:
                    // FAVORITES passes the tapped event's channel id, so the event's EPGChannel
                    // must be set.
                    clickListener.onFavoritesClicked(event.getEpgChannel().getId());
                    break;
            }
        });
        expandedButtons.setAdapter(buttonListAdapter);
        // Today opens at the time now, for example 14:30 is 52,200,000 ms; any other day opens at
        // 0, midnight.
        rebuild(isToday() ? getCurrentTimeOfDay() : 0);
    }

    /**
     * Makes the ruler and the rows anew for the current sizes (a time slot's width is fixed when
     * its view is made) and shows the given time of day at the left edge.
     */
    private void rebuild(long timeOfDay) {
        timeSlotAdapter = new TimeSlotListAdapter(epgData, this);
        timeSlotList.setAdapter(timeSlotAdapter);
        // The current slot is marked only when the grid shows today.
        timeSlotAdapter.updateCurrentTimeSlot(isToday());
        // Rows bind on the next layout pass, after scrollToTime below has set scrollX, so they
        // come up aligned.
        channelList.setAdapter(new ChannelRowAdapter());
        scrollToTime(timeOfDay);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (epgData != null && (w != oldw || h != oldh)) {
            // The rebuild runs after this callback returns and keeps scrollTime rather than
            // scrollX, so the same time stays at the left edge while the slot width changes, for
            // example after a rotation.
            post(() -> rebuild(scrollTime));
        }
    }

    /**
     * @param numberHours      hours of the day across the grid's width
     * @param timeSlotDuration minutes of one time slot of the ruler
     * @param numberChannels   rows in the grid's height
     */
    public void setNumHoursWithTimeSlot(float numberHours, float timeSlotDuration, Integer numberChannels) {
        // Example: 3 hours of 15-minute slots gives 12 slots across; 0 or a negative value falls
        // back to the defaults.
        this.numberHours = numberHours > 0 ? numberHours : DEFAULT_NUMBER_HOURS;
        this.timeSlotMinutes = timeSlotDuration > 0 ? timeSlotDuration : DEFAULT_TIME_SLOT_MINUTES;
        // A null count means no fixed count, and rows then use the dimension height.
        this.numberChannels = numberChannels != null ? numberChannels : 0;
        // Before setEPGData, redraw does nothing; the sizes are kept and used when the data
        // arrives.
        redraw();
    }

    /**
     * Rebuilds the rows and the ruler for the current sizes, keeping the shown time.
     */
    public void redraw() {
        if (epgData == null) {
            return;
        }
        rebuild(scrollTime);
    }

    public void onFavoritesUpdate(long channelId, boolean isFavourite) {
        // The expanded buttons are refreshed only when the change is for the selected programme's
        // channel.
        if (buttonListAdapter != null && selectedEvent != null && selectedEvent.getEpgChannel() != null
                && selectedEvent.getEpgChannel().getId() == channelId) {
            buttonListAdapter.notifyDataSetChanged();
        }
    }

    public MultiPlayerView getPlayerView() {
        return (MultiPlayerView) findViewById(R.id.epg_expanded_player);
    }

    public void onResume() {
        if (timeSlotAdapter != null) {
            timeSlotAdapter.updateCurrentTimeSlot(isToday());
        }
        // On resume, an on-air selection is followed again, since onPause stopped the follow-up.
        // The selected event's channel is found by scanning every channel's list.
        if (epgData != null && selectedEvent != null && DateUtils.isScheduleActive(selectedEvent)) {
            for (int i = 0; i < epgData.getChannelCount(); i++) {
                List<EPGEvent> events = epgData.getEvents(i);
                // contains uses EPGEvent's equals, and the first channel that holds the event is
                // used.
                if (events.contains(selectedEvent)) {
                    refreshUtils.findOnNowProgramToFocus(i, events, this::selectEvent);
                    break;
                }
            }
        }
    }

    public void onPause() {
        refreshUtils.onDetach();
    }

    public void onDetach() {
        refreshUtils.onDetach();
        timeSlotList.setAdapter(null);
    }

    /**
     * Selects a programme as a tap does and reports it to the listener.
     */
    public void selectEvent(int channelPosition, int eventIndex) {
        // Missing data or out-of-range indexes are ignored, so a stale index does nothing.
        if (epgData == null || channelPosition < 0 || channelPosition >= epgData.getChannelCount()) {
            return;
        }
        List<EPGEvent> events = epgData.getEvents(channelPosition);
        if (eventIndex < 0 || eventIndex >= events.size()) {
            return;
        }
        EPGEvent event = events.get(eventIndex);
        // Worked case: tapping an event once gives false, and tapping it again while it is still
        // selected gives true. This is read before showSelected, which would always make it true.
        boolean previouslySelected = event == selectedEvent && event.isSelected();
        showSelected(event);
        refreshUtils.saveLastSelectedChannelIndex(channelPosition);
        refreshUtils.saveSelectedChannelEventIndex(eventIndex);
        if (DateUtils.isScheduleActive(event)) {
            // When the next programme begins, it is selected in its turn.
            refreshUtils.findOnNowProgramToFocus(channelPosition, events, this::selectEvent);
        }
        if (clickListener != null) {
            clickListener.onEventClicked(channelPosition, eventIndex, event, previouslySelected);
        }
    }

    protected void showSelected(EPGEvent event) {
        // epgData must be set here, since it is read without a check. Clearing every flag first
        // leaves at most one event selected.
        for (List<EPGEvent> channelEvents : epgData.getEvents()) {
            for (EPGEvent e : channelEvents) {
                e.setSelected(false);
            }
        }
        event.setSelected(true);
        selectedEvent = event;
        // All rows are redrawn so that both the old and the new selected events repaint.
        if (channelList.getAdapter() != null) {
            channelList.getAdapter().notifyDataSetChanged();
        }
        // With no layout the preview type counts as NONE, and the expanded area stays closed.
        Layout.ExpandPreview expandPreview = epgData.getLayout() != null ? epgData.getLayout().getExpandPreviewType() : Layout.ExpandPreview.NONE;
        if (expandPreview == Layout.ExpandPreview.VIDEO || expandPreview == Layout.ExpandPreview.IMAGE) {
            expandedArea.setVisibility(VISIBLE);
            expandedTitle.setText(event.getTitle());
            // buttonListAdapter exists here, because epgData is only set through setEPGData, which
            // creates it.
            buttonListAdapter.updateButtonList(event);
        } else {
            expandedArea.setVisibility(GONE);
        }
    }

    public EPGEvent getSelectedEvent() {
        return selectedEvent;
    }

    private boolean isToday() {
        // A null date counts as today.
        return currentDateTime == null || currentDateTime.toLocalDate().equals(LocalDate.now());
    }

    /**
     * Scrolls the ruler and every row so that the given time of day (ms) is at the left edge.
     */
    public void scrollToTime(long timeOfDay) {
        // Example with a 200 px slot of 30 minutes (1,800,000 ms): 10:15 is 36,900,000 ms, which
        // gives 4100 px, so the ruler shows slot 20 shifted left by 100 px.
        int target = timeToPx(timeOfDay);
        if (timeSlotList.getAdapter() != null) {
            int slotWidth = getTimeSlotItemWidth();
            ((LinearLayoutManager) timeSlotList.getLayoutManager()).scrollToPositionWithOffset(target / slotWidth, -(target % slotWidth));
        }
        scrollX = target;
        scrollTime = timeOfDay;
        // Only rows on screen are moved here; rows bound later align themselves in bind.
        for (int i = 0; i < channelList.getChildCount(); i++) {
            RecyclerView.ViewHolder holder = channelList.getChildViewHolder(channelList.getChildAt(i));
            if (holder instanceof ChannelRowViewHolder) {
                ((ChannelRowViewHolder) holder).alignToScroll();
            }
        }
    }

    public int getScrollPosition() {
        return scrollX;
    }

    private int timeToPx(long timeOfDay) {
        return Math.round(getTimeSlotItemWidth() * (float) timeOfDay / getTimeSlotItemDuration());
    }

    private long pxToTime(int px) {
        // The inverse of timeToPx, truncated. With the numbers above, 4100 px gives back about
        // 36,900,000 ms, because float arithmetic can lose a few ms.
        return (long) (px * (float) getTimeSlotItemDuration() / getTimeSlotItemWidth());
    }

    private final RecyclerView.OnScrollListener syncScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
            // dx of 0 skips vertical-only scrolls. syncing skips the scrollBy calls made below,
            // which call this listener again.
            if (syncing || dx == 0) {
                return;
            }
            syncing = true;
            // The dx is counted once, from the list the user moved; the other lists are moved by
            // the same dx without adding it again.
            scrollX += dx;
            scrollTime = pxToTime(scrollX);
            if (recyclerView != timeSlotList) {
                timeSlotList.scrollBy(dx, 0);
            }
            for (int i = 0; i < channelList.getChildCount(); i++) {
                RecyclerView.ViewHolder holder = channelList.getChildViewHolder(channelList.getChildAt(i));
                // The list that scrolled is skipped, since it has already moved.
                if (holder instanceof ChannelRowViewHolder && ((ChannelRowViewHolder) holder).events != recyclerView) {
                    ((ChannelRowViewHolder) holder).events.scrollBy(dx, 0);
                }
            }
            syncing = false;
        }
    };

    // ComputedProperties

    @Override
    public int getTimeSlotItemWidth() {
        int channelColumn = getResources().getDimensionPixelSize(R.dimen.epg_channel_column_width);
        int available = getWidth() - channelColumn;
        // Example: 2 hours of 30-minute slots is 4 slots, so 1000 px of grid to the right of the
        // channel column gives 250 px a slot.
        float slotsAcross = numberHours * 60 / timeSlotMinutes;
        // Before layout the width is 0, so the dimension default is used; the rebuild after a size
        // change replaces it.
        if (available <= 0 || slotsAcross <= 0) {
            return getResources().getDimensionPixelSize(R.dimen.epg_time_slot_default_width);
        }
        // At least 1 px, so the divisions in scrollToTime and pxToTime never divide by zero.
        return Math.max(1, Math.round(available / slotsAcross));
    }

    @Override
    public long getTimeSlotItemDuration() {
        if (epgData != null && !epgData.getTimeSlotList().isEmpty()) {
            // The data's first slot sets the duration. Example: a stored duration of 1,799,999 ms
            // gives 1,800,000.
            return epgData.getTimeSlot(0).getDuration() + 1;
        }
        // Without data slots the configured minutes are used: 30 × 60,000 = 1,800,000 ms.
        return (long) (timeSlotMinutes * TimeUnit.MINUTES.toMillis(1));
    }

    @Override
    public long getCurrentTimeOfDay() {
        // Milliseconds since local midnight, the unit that scrollToTime takes.
        return LocalTime.now().getMillisOfDay();
    }

    @Override
    public int getAvailableChannelListHeight() {
        return channelList.getHeight();
    }

    @Override
    public int getChannelEventMargins() {
        return getResources().getDimensionPixelSize(R.dimen.channel_event_right_margin);
    }

    private int getRowHeight() {
        if (numberChannels > 0 && channelList.getHeight() > 0) {
            // Example: a list 900 px high with 6 channels gives rows of 150 px.
            return channelList.getHeight() / numberChannels;
        }
        return getResources().getDimensionPixelSize(R.dimen.epg_channel_row_height);
    }

    private class ChannelRowAdapter extends RecyclerView.Adapter<ChannelRowViewHolder> {

        @Override
        public ChannelRowViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ChannelRowViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.epg_tablet_channel_row, parent, false));
        }

        @Override
        public void onBindViewHolder(ChannelRowViewHolder holder, int position) {
            holder.bind(position);
        }

        @Override
        public int getItemCount() {
            return epgData == null ? 0 : epgData.getChannelCount();
        }
    }

    private class ChannelRowViewHolder extends RecyclerView.ViewHolder {
        final ImageView logo;
        final TextView name;
        final RecyclerView events;
        ChannelEventListAdapter adapter;

        ChannelRowViewHolder(View view) {
            super(view);
            logo = view.findViewById(R.id.epg_channel_logo);
            name = view.findViewById(R.id.epg_channel_name);
            events = view.findViewById(R.id.epg_channel_events);
            events.setLayoutManager(new LinearLayoutManager(view.getContext(), RecyclerView.HORIZONTAL, false));
            // Each row's list joins the shared scroll listener once, in the constructor, and
            // recycled rows keep it.
            events.addOnScrollListener(syncScrollListener);
        }

        void bind(int channelPosition) {
            // Set on every bind, since numberChannels or the list height may have changed since
            // the view was made.
            itemView.getLayoutParams().height = getRowHeight();
            name.setText(epgData.getChannel(channelPosition).getName());
            EPGUtil.loadImage(getContext(), epgData.getChannel(channelPosition).getImageURL(), logo);
            View.OnClickListener channelClick = v -> {
                if (clickListener != null) {
                    clickListener.onChannelClicked(channelPosition, epgData.getChannel(channelPosition));
                }
            };
            logo.setOnClickListener(channelClick);
            name.setOnClickListener(channelClick);
            // A new adapter is made on each bind, and a tap's event index goes to selectEvent
            // together with this row's position.
            adapter = new ChannelEventListAdapter(epgData.getEvents(channelPosition), EPGTabletViews.this, epgData.getLayout(),
                    (eventIndex, event) -> selectEvent(channelPosition, eventIndex));
            events.setAdapter(adapter);
            // Aligned at once, so a row that scrolls into view matches the others.
            alignToScroll();
        }

        /**
         * Puts the row at the grid's scroll position: the programme under the left edge, shifted by
         * the part of it already scrolled past.
         */
        void alignToScroll() {
            if (adapter == null) {
                return;
            }
            // An empty row has nothing to align and is left as it is.
            int start = 0;
            // The loop works on a copy, a fixed snapshot of the row's events.
            List<EPGEvent> list = new ArrayList<>(adapter.getChannelEventList());
            for (int i = 0; i < list.size(); i++) {
                // One event's span is its width plus the right margin.
                int width = adapter.getEventWidth(list.get(i)) + getChannelEventMargins();
                // Picks the event whose span covers scrollX, or the last event past the end.
                // Example: with spans of 300 and 400 and scrollX 500, the second event covers 300
                // to 700, so it is shown offset by -200.
                if (start + width > scrollX || i == list.size() - 1) {
                    // Set around the jump so that the shared listener ignores any scroll it
                    // reports during the call.
                    syncing = true;
                    ((LinearLayoutManager) events.getLayoutManager()).scrollToPositionWithOffset(i, -(scrollX - start));
                    syncing = false;
                    return;
                }
                start += width;
            }
        }
    }
}
