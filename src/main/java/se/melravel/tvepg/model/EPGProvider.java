package se.melravel.tvepg.model;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import se.melravel.tvepg.epg.EPGData;
import se.melravel.tvepg.epg.domain.EPGChannel;
import se.melravel.tvepg.epg.domain.EPGEvent;
import se.melravel.tvepg.epg.domain.EPGTimeSlot;

/**
 * The grid's data for one day: the channels of the first widget of a result, each with its
 * programmes as events, and the day cut into time slots of the layout's time_slot_duration
 * (minutes; 30 when the layout gives none).
 */
public class EPGProvider implements EPGData {

    private static final float DEFAULT_TIME_SLOT_MINUTES = 30;

    private final Result result;
    private final List<EPGChannel> channels = new ArrayList<>();
    private final List<List<EPGEvent>> events = new ArrayList<>();
    private final List<EPGTimeSlot> timeSlotList;
    private final Layout layout;

    public EPGProvider() {
        this.result = null;
        this.layout = null;
        this.timeSlotList = EPGTimeSlot.Companion.createTimeSlotElements(minutesToMillis(DEFAULT_TIME_SLOT_MINUTES));
    }

    /**
     * @param dayStart midnight of the shown day in epoch seconds
     */
    public EPGProvider(Result result, Long dayStart) {
        this.result = result;
        Widget widget = result.getData().getBlocks().get(0).getWidgets().get(0);
        this.layout = widget.getLayout();
        float slotMinutes = layout != null && layout.getTimeSlotDuration() > 0 ? layout.getTimeSlotDuration() : DEFAULT_TIME_SLOT_MINUTES;
        this.timeSlotList = EPGTimeSlot.Companion.createTimeSlotElements(minutesToMillis(slotMinutes));
        List<Content> contents = widget.getPlaylist().getContents();
        for (int c = 0; c < contents.size(); c++) {
            Content content = contents.get(c);
            EPGChannel channel = new EPGChannel(content, c);
            List<EPGEvent> channelEvents = new ArrayList<>();
            for (ScheduleData schedule : content.getScheduleList()) {
                schedule.setDayStartTime(dayStart);
                if (schedule.getChannelId() == null) {
                    schedule.setChannelId(content.getId());
                }
                channelEvents.add(new EPGEvent(schedule, schedule.getName(), schedule.getDescription(), channel));
            }
            channels.add(channel);
            events.add(channelEvents);
        }
    }

    private static long minutesToMillis(float minutes) {
        return (long) (minutes * TimeUnit.MINUTES.toMillis(1));
    }

    public Result getResult() {
        return result;
    }

    @Override
    public List<EPGTimeSlot> getTimeSlotList() {
        return timeSlotList;
    }

    @Override
    public EPGTimeSlot getTimeSlot(int position) {
        return timeSlotList.get(position);
    }

    @Override
    public EPGTimeSlot getTimeSlot(long timeInMilliseconds) {
        for (EPGTimeSlot timeSlot : timeSlotList) {
            if (timeSlot.isInsideTimeInterval(timeInMilliseconds)) {
                return timeSlot;
            }
        }
        return null;
    }

    @Override
    public int getTimeSlotIndex(long timeInMilliseconds) {
        return timeSlotList.indexOf(getTimeSlot(timeInMilliseconds));
    }

    @Override
    public EPGChannel getChannel(int position) {
        return channels.get(position);
    }

    @Override
    public List<EPGEvent> getEvents(int channelPosition) {
        return events.get(channelPosition);
    }

    @Override
    public List<List<EPGEvent>> getEvents() {
        return events;
    }

    @Override
    public EPGEvent getEvent(int channelPosition, int programPosition) {
        return events.get(channelPosition).get(programPosition);
    }

    @Override
    public int getChannelCount() {
        return channels.size();
    }

    @Override
    public boolean hasData() {
        return !channels.isEmpty();
    }

    @Override
    public Layout getLayout() {
        return layout;
    }
}
