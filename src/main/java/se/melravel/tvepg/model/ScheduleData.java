package se.melravel.tvepg.model;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.concurrent.TimeUnit;

import se.melravel.tvepg.app.EPGManager;
import se.melravel.tvepg.epgUtils.DateUtils;

/**
 * A programme of a channel. Start and end are epoch seconds.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ScheduleData {

    private static final long ONE_MINUTE = 60;

    @JsonProperty("id")
    private long id;
    @JsonProperty("name")
    private String name;
    @JsonProperty("description")
    private String description;
    @JsonProperty("short_description")
    private String shortDescription;
    @JsonProperty("start_time")
    private long startTime;
    @JsonProperty("end_time")
    private long endTime;
    @JsonProperty("channel_id")
    private Long channelId;
    @JsonProperty("reminder_id")
    private Long reminderId;
    @JsonProperty("image")
    private Image image = new Image();

    @JsonIgnore
    private boolean selected;
    /**
     * Midnight (epoch seconds) of the day the guide shows this programme in; set by EPGProvider.
     */
    @JsonIgnore
    private long dayStartTime = -1;
    @JsonIgnore
    private boolean endTimeForMeasurementModified;

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public String getShortDescription() {
        return shortDescription;
    }

    public long getStartTime() {
        return startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public Long getChannelId() {
        return channelId;
    }

    public void setChannelId(Long channelId) {
        this.channelId = channelId;
    }

    /**
     * The id the host keeps reminders under: the server's reminder id, else the programme's id.
     */
    public long getReminderId() {
        return reminderId != null ? reminderId : id;
    }

    public Image getImage() {
        return image;
    }

    @JsonIgnore
    public String getImgUrl() {
        return image != null ? image.getUrl() : null;
    }

    /**
     * A reminder can be set on a programme still to come, when the guide's layout has reminders on.
     */
    @JsonIgnore
    public boolean isReminderOptionAvailable() {
        return EPGManager.getLayout() != null && EPGManager.getLayout().getEpgFeatures() != null
                && EPGManager.getLayout().getEpgFeatures().isRemindersActive()
                && DateUtils.isFutureSchedule(this);
    }

    @JsonIgnore
    public boolean isCurrent() {
        long now = TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis());
        return startTime <= now && now < endTime;
    }

    @JsonIgnore
    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    @JsonIgnore
    public String getStartInStringFormat() {
        return DateUtils.getTimeFormated(startTime * 1000L);
    }

    @JsonIgnore
    public String getEndInStringFormat() {
        return DateUtils.getTimeFormated(endTime * 1000L);
    }

    public void setDayStartTime(long dayStartTime) {
        this.dayStartTime = dayStartTime;
    }

    /**
     * Seconds of this programme inside its guide day (a programme that began the day before or ends
     * the day after is cut at midnight). For measuring a cell, a programme shorter than a minute
     * counts as one minute, and isEndTimeForMeasurementModified tells so.
     */
    public long getDurationInCurrentDay(boolean forMeasurement) {
        long start = startTime;
        long end = endTime;
        if (dayStartTime >= 0) {
            start = Math.max(start, dayStartTime);
            end = Math.min(end, dayStartTime + TimeUnit.DAYS.toSeconds(1));
        }
        long duration = Math.max(0, end - start);
        endTimeForMeasurementModified = forMeasurement && duration < ONE_MINUTE;
        return endTimeForMeasurementModified ? ONE_MINUTE : duration;
    }

    @JsonIgnore
    public boolean isEventOfOneMinute() {
        return endTime - startTime <= ONE_MINUTE;
    }

    @JsonIgnore
    public boolean isEndTimeForMeasurementModified() {
        return endTimeForMeasurementModified;
    }
}
