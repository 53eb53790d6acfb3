/*
 * Lazily creates a single shared instance that holds the last channel, its schedule list and a
 * from-date flag. storeChannelContents sets all three together and clearContents nulls all three
 * together. The schedule list is kept as the reference passed in, not a copy.
 */
package se.melravel.tvepg.epgUtils;

import java.util.ArrayList;
import java.util.List;

import se.melravel.tvepg.model.Content;
import se.melravel.tvepg.model.ScheduleData;

/**
 * Keeps the channel whose schedule the phone list shows, with that schedule, for the refresh at
 * the next programme's start.
 */
public class LastSelectedDataStore {

    private static LastSelectedDataStore instance;

    private Content channelContents;
    private List<ScheduleData> schedule;
    /**
     * Boxed, so after clearContents isFromDate returns null, which is distinct from false.
     * Unboxing that null into a boolean throws.
     */
    private Boolean fromDate;

    public static LastSelectedDataStore getInstance() {
        if (instance == null) {
            instance = new LastSelectedDataStore();
        }
        return instance;
    }

    public void storeChannelContents(Content content, ArrayList<ScheduleData> scheduleList, boolean isFromDate) {
        channelContents = content;
        schedule = scheduleList;
        fromDate = isFromDate;
    }

    public Content getChannelContents() {
        return channelContents;
    }

    public List<ScheduleData> getSchedule() {
        return schedule;
    }

    public Boolean isFromDate() {
        return fromDate;
    }

    public void clearContents() {
        channelContents = null;
        schedule = null;
        fromDate = null;
    }
}
