/*
 * Holds one programme entry: its start and end in milliseconds, title, description and owning
 * channel, plus mutable selected and pressed flags for the UI. It is built either from raw times
 * or from a ScheduleData whose second values are scaled by 1000. Queries that depend on the
 * schedule fall back to fixed defaults when the event was built without one.
 */
package se.melravel.tvepg.epg.domain;

import se.melravel.tvepg.model.ScheduleData;

public class EPGEvent {

    private final long start, end;
    private final String title, description;
    private final ScheduleData schedule;
    private final EPGChannel epgChannel;
    private boolean selected;

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    private boolean pressed;

    public boolean isPressed() {
        return pressed;
    }

    public void setPressed(boolean pressed) {
        this.pressed = pressed;
    }

    public EPGEvent(long start, long end, String title, String description, EPGChannel epgChannel) {
        this.start = start;
        this.end = end;
        this.schedule = null;
        this.title = title;
        this.description = description;
        this.epgChannel = epgChannel;
    }

    public EPGEvent(ScheduleData schedule, String title, String description, EPGChannel epgChannel) {
        // Schedule times are in seconds, and multiplying by 1000L converts them in long
        // arithmetic; for example, 1700 s becomes 1,700,000 ms.
        this.start = schedule.getStartTime() * 1000L;
        this.end = schedule.getEndTime() * 1000L;
        this.schedule = schedule;
        this.title = title;
        this.description = description;
        this.epgChannel = epgChannel;
    }

    public long getId() {
        // -1 marks an event built from raw times, which has no schedule id.
        if (schedule != null) return schedule.getId();
        return -1;
    }
    public long getDuration() {
        return end - start;
    }

    public long getDurationInCurrentDay() {
        // Scaled to milliseconds to match start and end; 0 when there is no schedule.
        if (schedule != null) return schedule.getDurationInCurrentDay(true) * 1000L;
        return 0;
    }

    public boolean isEventOfOneMinute() {
        if (schedule != null) return schedule.isEventOfOneMinute();
        return false;
    }

    public boolean isEndTimeForMeasurementModified() {
        if (schedule != null) return schedule.isEndTimeForMeasurementModified();
        return false;
    }

    public long getStart() {
        return start;
    }

    public long getEnd() {
        return end;
    }

    public EPGTimeSlot getCurrentTimeSlot() {
        // A new slot is created on each call, spanning exactly this event.
        return new EPGTimeSlot(this.start, this.end);
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public EPGChannel getEpgChannel() {
        return epgChannel;
    }

    public boolean isCurrent() {
        long now = System.currentTimeMillis();
        // Both ends are inclusive, so an event ending exactly now still counts as current.
        return now >= start && now <= end;
    }

    public boolean isFuture() {
        long now = System.currentTimeMillis();
        return now < start;
    }
}
