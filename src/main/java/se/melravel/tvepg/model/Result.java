/*
 * Wraps the top-level data object of a guide response and offers shortcuts into the first widget
 * of its first block, where the channel playlist and the layout live. A channel position indexes
 * the playlist's contents, and a program position indexes that channel's schedule list.
 */
package se.melravel.tvepg.model;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class Result {
    @JsonProperty("data")
    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    @JsonIgnore
    public ScheduleData getSchedule(int channelPosition, int programPosition) {
        // A null level or empty list anywhere along the chain throws, and out-of-range positions
        // throw IndexOutOfBoundsException.
        return getData().getBlocks().get(0).getWidgets().get(0).getPlaylist().getContents().get(channelPosition).getScheduleList().get(programPosition);
    }

    @JsonIgnore
    public List<ScheduleData> getScheduleList(int channelPos) {
        return getData().getBlocks().get(0).getWidgets().get(0).getPlaylist().getContents().get(channelPos).getScheduleList();
    }

    @JsonIgnore
    public Content getChannel(int channelPosition) {
        return getData().getBlocks().get(0).getWidgets().get(0).getPlaylist().getContents().get(channelPosition);
    }

    @JsonIgnore
    public int numDaysForward() {
        // This unboxes the Integer from Layout, so a response without number_days_forward throws
        // NullPointerException.
        return getData().getBlocks().get(0).getWidgets().get(0).getLayout().getNumberDaysForward();
    }

    @JsonIgnore
    public int numDaysBackward() {
        return getData().getBlocks().get(0).getWidgets().get(0).getLayout().getNumberDaysBackward();
    }
}
