/*
 * Maps a JSON channel entry. The image, schedule list and age ratings start as empty objects, so
 * missing keys give empty values rather than null. The id is a primitive, so a missing id reads as
 * 0. EPGProvider uses this id as the channel id of any schedule that lacks one.
 */
package se.melravel.tvepg.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.List;

/**
 * A channel: its logo, its stream and its programmes (the schedules of the requested day).
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Content {

    @JsonProperty("id")
    private long id;
    @JsonProperty("name")
    private String name;
    @JsonProperty("stream_id")
    private String streamId;
    /**
     * Stays a blank Image when the JSON has no "image" key.
     */
    @JsonProperty("image")
    private Image image = new Image();
    @JsonProperty("schedules")
    private List<ScheduleData> scheduleList = new ArrayList<>();
    @JsonProperty("age_rating")
    private List<AgeRating> ageRating = new ArrayList<>();

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getStreamId() {
        return streamId;
    }

    public Image getImage() {
        return image;
    }

    public List<ScheduleData> getScheduleList() {
        return scheduleList;
    }

    /**
     * Replaces the list reference itself; holders of the previous list keep the old one.
     */
    public void setScheduleList(List<ScheduleData> scheduleList) {
        this.scheduleList = scheduleList;
    }

    public List<AgeRating> getAgeRating() {
        return ageRating;
    }
}
