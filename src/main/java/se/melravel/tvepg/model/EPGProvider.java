package se.melravel.tvepg.model;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import se.melravel.tvepg.epg.domain.EPGChannel;
import se.melravel.tvepg.epg.domain.EPGEvent;
import se.melravel.tvepg.epg.misc.EPGDataImpl;

/**
 * The grid's data for one day: the channels of the first widget of a result, each with its
 * programmes as events, and the day cut into time slots of the layout's time_slot_duration
 * (minutes; 30 when the layout gives none).
 */
public class EPGProvider extends EPGDataImpl {

    private static final float DEFAULT_TIME_SLOT_MINUTES = 30;

    private final Result result;
    private final Layout layout;

    public EPGProvider() {
        super(minutesToMillis(DEFAULT_TIME_SLOT_MINUTES), new LinkedHashMap<>());
        this.result = null;
        this.layout = null;
    }

    /**
     * @param dayStart midnight of the shown day in epoch seconds
     */
    public EPGProvider(Result result, Long dayStart) {
        super(minutesToMillis(slotMinutes(firstWidget(result).getLayout())), channelEvents(firstWidget(result), dayStart));
        this.result = result;
        this.layout = firstWidget(result).getLayout();
    }

    private static Widget firstWidget(Result result) {
        return result.getData().getBlocks().get(0).getWidgets().get(0);
    }

    private static float slotMinutes(Layout layout) {
        return layout != null && layout.getTimeSlotDuration() > 0 ? layout.getTimeSlotDuration() : DEFAULT_TIME_SLOT_MINUTES;
    }

    /**
     * Each channel of the widget, in the playlist's order, with its programmes as events.
     */
    private static Map<EPGChannel, List<EPGEvent>> channelEvents(Widget widget, Long dayStart) {
        Map<EPGChannel, List<EPGEvent>> data = new LinkedHashMap<>();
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
            data.put(channel, channelEvents);
        }
        return data;
    }

    private static long minutesToMillis(float minutes) {
        return (long) (minutes * TimeUnit.MINUTES.toMillis(1));
    }

    public Result getResult() {
        return result;
    }

    @Override
    public Layout getLayout() {
        return layout;
    }
}
