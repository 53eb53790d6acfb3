/*
 * Describes how one guide widget should be laid out and behave, bound from JSON by Jackson through
 * the annotated fields and accessors. Besides plain values, it derives millisecond durations from
 * hour-based floats and maps the program_label and expand_preview strings onto enums with a
 * DEFAULT fallback. When the JSON has no epg_features, it supplies an all-off EPGFeatures, so
 * callers never get null there. Keys with no matching property are collected in a map by the
 * any-setter and written back out flat by the any-getter.
 */
package se.melravel.tvepg.model;

import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.HashMap;
import java.util.Map;

@JsonIgnoreProperties(ignoreUnknown = true)
public class Layout {
    @JsonProperty("id")
    private Long id;
    @JsonProperty("slug")
    private String slug;
    @JsonProperty("type")
    private String type;
    /**
     * Boxed Integer fields stay null when their key is missing, so unboxing them, as
     * Result.numDaysForward does, throws.
     */
    @JsonProperty("show_genres")
    private Integer showGenres;
    @JsonProperty("show_preview")
    private String showPreview;
    @JsonProperty("show_selected_program_info")
    private String showSelectedProgramInfo;
    @JsonProperty("program_selecion_behaviour")
    private String programSelectionBehaviour;
    @JsonProperty("number_days_forward")
    private Integer numberDaysForward;
    @JsonProperty("number_days_backward")
    private Integer numberDaysBackward;
    @JsonProperty("days_date_format")
    private String daysDateFormat;
    @JsonProperty("number_channels")
    private Integer numberChannels;
    /**
     * Stored as a float, so fractional hours such as 2.5 are allowed.
     */
    @JsonProperty("number_hours")
    private float numberHours;
    /**
     * Also in hours: getTimeSlotDurationInMilliseconds multiplies it by 3,600,000.
     */
    @JsonProperty("time_slot_duration")
    private float timeSlotDuration;
    @JsonProperty("program_label")
    private String programLabel;
    @JsonProperty("expand_preview")
    private String expandPreview;
    @JsonProperty("epg_features")
    private EPGFeatures epgFeatures;
    /**
     * Excluded from normal binding; it is filled only through the any-setter and emitted flat by
     * the any-getter.
     */
    @JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    @JsonProperty("id")
    public Long getId() {
        return id;
    }

    @JsonProperty("id")
    public void setId(Long id) {
        this.id = id;
    }

    @JsonProperty("slug")
    public String getSlug() {
        return slug;
    }

    @JsonProperty("slug")
    public void setSlug(String slug) {
        this.slug = slug;
    }

    @JsonProperty("type")
    public String getType() {
        return type;
    }

    @JsonProperty("type")
    public void setType(String type) {
        this.type = type;
    }

    @JsonProperty("show_genres")
    public Integer getShowGenres() {
        return showGenres;
    }

    @JsonProperty("show_genres")
    public void setShowGenres(Integer showGenres) {
        this.showGenres = showGenres;
    }

    @JsonProperty("show_preview")
    public String getShowPreview() {
        return showPreview;
    }

    @JsonProperty("show_preview")
    public void setShowPreview(String showPreview) {
        this.showPreview = showPreview;
    }

    @JsonProperty("show_selected_program_info")
    public String getShowSelectedProgramInfo() {
        return showSelectedProgramInfo;
    }

    @JsonProperty("show_selected_program_info")
    public void setShowSelectedProgramInfo(String showSelectedProgramInfo) {
        this.showSelectedProgramInfo = showSelectedProgramInfo;
    }

    @JsonProperty("program_selecion_behaviour")
    public String getProgramSelectionBehaviour() {
        return programSelectionBehaviour;
    }

    @JsonProperty("program_selecion_behaviour")
    public void setProgramSelectionBehaviour(String programSelectionBehaviour) {
        this.programSelectionBehaviour = programSelectionBehaviour;
    }

    @JsonProperty("number_days_forward")
    public Integer getNumberDaysForward() {
        return numberDaysForward;
    }

    @JsonProperty("number_days_forward")
    public void setNumberDaysForward(Integer numberDaysForward) {
        this.numberDaysForward = numberDaysForward;
    }

    @JsonProperty("number_days_backward")
    public Integer getNumberDaysBackward() {
        return numberDaysBackward;
    }

    @JsonProperty("number_days_backward")
    public void setNumberDaysBackward(Integer numberDaysBackward) {
        this.numberDaysBackward = numberDaysBackward;
    }

    @JsonProperty("days_date_format")
    public String getDaysDateFormat() {
        return daysDateFormat;
    }

    @JsonProperty("days_date_format")
    public void setDaysDateFormat(String daysDateFormat) {
        this.daysDateFormat = daysDateFormat;
    }

    @JsonProperty("number_channels")
    public Integer getNumberChannels() {
        return numberChannels;
    }

    @JsonProperty("number_channels")
    public void setNumberChannels(Integer numberChannels) {
        this.numberChannels = numberChannels;
    }

    @JsonProperty("number_hours")
    public float getNumberHours() {
        return numberHours;
    }

    /**
     * Example: 2.5 hours gives 2.5 × 3,600,000 = 9,000,000 ms. Math.round on a float returns an
     * int, so the result cannot exceed Integer.MAX_VALUE, about 596 hours, before boxing to Long.
     */
    public Long getNumberHoursMilliseconds() {
        return (long) Math.round(numberHours * 60 * 60 * 1000);
    }

    @JsonProperty("number_hours")
    public void setNumberHours(float numberHours) {
        this.numberHours = numberHours;
    }

    @JsonProperty("time_slot_duration")
    public float getTimeSlotDuration() {
        return timeSlotDuration;
    }

    @JsonProperty("program_label")
    public String getProgramLabel() {
        return programLabel;
    }

    /**
     * Matches case-insensitively against each enum value; a null or unrecognised label yields
     * DEFAULT rather than an exception, unlike Enum.valueOf.
     */
    public ProgramLabel getProgramLabelType() {
        return ProgramLabel.valueOfByString(programLabel);
    }

    @JsonProperty("expand_preview")
    public String getExpandPreview() {
        return expandPreview;
    }

    public ExpandPreview getExpandPreviewType() {
        return ExpandPreview.valueOfByString(getExpandPreview());
    }

    /**
     * Each constant carries the JSON string it stands for, which valueOfByString compares against.
     */
    public enum ProgramLabel {
        PROGRAM_TITLE("program_title"),
        PROGRAM_TITLE_START_TIME("program_title_start_time"),
        PROGRAM_TITLE_START_END_TIME("program_title_start_end_time"),
        DEFAULT("");

        private String value;

        ProgramLabel(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }

        /**
         * Walks the constants in declaration order and returns the first case-insensitive match;
         * null never matches, since equalsIgnoreCase returns false for null.
         */
        public static ProgramLabel valueOfByString(String myType) {
            for (ProgramLabel type : ProgramLabel.values()) {
                if (type.getValue().equalsIgnoreCase(myType)) {
                    return type;
                }
            }
            return DEFAULT;
        }

    }

    /**
     * Uses the same string-to-constant scheme as ProgramLabel, with DEFAULT as the fallback for
     * null or unknown values.
     */
    public enum ExpandPreview {
        NONE("none"),
        VIDEO("video"),
        IMAGE("image"),
        DEFAULT("");

        private String value;

        ExpandPreview(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }

        public static ExpandPreview valueOfByString(String myProgramStyle) {
            for (ExpandPreview type : ExpandPreview.values()) {
                if (type.getValue().equalsIgnoreCase(myProgramStyle)) {
                    return type;
                }
            }
            return DEFAULT;
        }
    }

    @JsonProperty("time_slot_duration")
    public void setTimeSlotDuration(float timeSlotDuration) {
        this.timeSlotDuration = timeSlotDuration;
    }

    /**
     * Example: a slot of 0.5 hours gives 1,800,000 ms; the int from Math.round widens to long, so
     * the same Integer.MAX_VALUE ceiling applies.
     */
    public long getTimeSlotDurationInMilliseconds() {
        return Math.round(this.timeSlotDuration * 60 * 60 * 1000);
    }

    @JsonProperty("epg_features")
    public EPGFeatures getEpgFeatures() {
        // Built on first read and stored in the field, so later reads return the same object and
        // changes to it persist; setEpgFeatures replaces it.
        if (epgFeatures == null) {
            epgFeatures = new EPGFeatures();
            // These zero assignments match the int defaults and make plain that every feature
            // starts off.
            epgFeatures.setChannelFavorites(0);
            epgFeatures.setChannelPurchase(0);
            epgFeatures.setProgramFavorites(0);
            epgFeatures.setProgramPurchase(0);
            epgFeatures.setProgramRecording(0);
            epgFeatures.setReminders(0);
            epgFeatures.setRewind(0);
        }
        return epgFeatures;
    }

    @JsonProperty("epg_features")
    public void setEpgFeatures(EPGFeatures epgFeatures) {
        this.epgFeatures = epgFeatures;
    }

    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) {
        // Because an any-setter is present, Jackson routes unrecognised keys here instead of
        // dropping them; a repeated key overwrites the earlier value.
        this.additionalProperties.put(name, value);
    }

}
