/*
 * Jackson-bound wrapper of the "data" array of ScheduleData programmes.
 */
package se.melravel.tvepg.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class Schedule {

    /**
     * Empty by default, so a response lacking "data" yields an empty list instead of null.
     */
    @JsonProperty("data")
    private List<ScheduleData> data = new ArrayList<>();

    public List<ScheduleData> getData() {
        return data;
    }

    public void setData(List<ScheduleData> data) {
        this.data = data;
    }
}
