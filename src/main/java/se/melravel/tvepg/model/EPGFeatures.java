/*
 * Holds the per-layout feature switches parsed from the epg_features JSON object, each stored as
 * an int. The is...Active checks turn those ints into booleans where only 1 counts as on. A
 * missing key leaves its int at 0, and any other number also means off. The two favourites checks
 * instead read the app-wide settings held by EPGManager. Unknown JSON keys are skipped.
 */
package se.melravel.tvepg.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import se.melravel.tvepg.app.EPGManager;

@JsonIgnoreProperties(ignoreUnknown = true)
public class EPGFeatures {

    /**
     * Each flag defaults to 0 when its key is absent from the JSON.
     */
    @JsonProperty("channel_favorites")
    private int channelFavorites;
    @JsonProperty("program_favorites")
    private int programFavorites;
    @JsonProperty("program_recording")
    private int programRecording;
    @JsonProperty("channel_purchase")
    private int channelPurchase;
    @JsonProperty("program_purchase")
    private int programPurchase;
    @JsonProperty("rewind")
    private int rewind;
    @JsonProperty("reminders")
    private int reminders;

    @JsonProperty("reminders")
    public int getReminders() {
        return reminders;
    }

    @JsonProperty("reminders")
    public void setReminders(int reminders) {
        this.reminders = reminders;
    }

    @JsonProperty("rewind")
    public int getRewind() {
        return rewind;
    }

    @JsonProperty("rewind")
    public void setRewind(int rewind) {
        this.rewind = rewind;
    }

    @JsonProperty("program_purchase")
    public int getProgramPurchase() {
        return programPurchase;
    }

    @JsonProperty("program_purchase")
    public void setProgramPurchase(int programPurchase) {
        this.programPurchase = programPurchase;
    }

    @JsonProperty("channel_purchase")
    public int getChannelPurchase() {
        return channelPurchase;
    }

    @JsonProperty("channel_purchase")
    public void setChannelPurchase(int channelPurchase) {
        this.channelPurchase = channelPurchase;
    }

    @JsonProperty("program_recording")
    public int getProgramRecording() {
        return programRecording;
    }

    @JsonProperty("program_recording")
    public void setProgramRecording(int programRecording) {
        this.programRecording = programRecording;
    }

    @JsonProperty("program_favorites")
    public int getProgramFavorites() {
        return programFavorites;
    }

    @JsonProperty("program_favorites")
    public void setProgramFavorites(int programFavorites) {
        this.programFavorites = programFavorites;
    }

    @JsonProperty("channel_favorites")
    public int getChannelFavorites() {
        return channelFavorites;
    }

    @JsonProperty("channel_favorites")
    public void setChannelFavorites(int channelFavorites) {
        this.channelFavorites = channelFavorites;
    }

    //Appwide
    public boolean isChannelFavoritesActive() {
        // The answer comes from invoking the function that the global settings return, so each
        // call reflects the current app setting rather than the parsed field.
        return EPGManager.getAppGlobalSettings().isChannelFavouritesActive().invoke();
    }

    public boolean isProgramFavoritesActive() {
        return EPGManager.getAppGlobalSettings().isChannelFavouritesActive().invoke();
    }

    public boolean isProgramRecordingActive() {
        // Only exactly 1 is on; a value such as 2 counts as off.
        return programRecording == 1;
    }

    public boolean isChannelPurchaseActive() {
        return channelPurchase == 1;
    }

    public boolean isProgramPurchaseActive() {
        return programPurchase == 1;
    }

    public boolean isRewindActive() {
        return rewind == 1;
    }

    public boolean isRemindersActive() {
        return reminders == 1;
    }

}
