/*
 * Jackson-bound pair of a layout and a playlist, read from one JSON object; either stays null when
 * its key is absent, and unknown keys are skipped.
 */
package se.melravel.tvepg.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class Widget {

    @JsonProperty("layout")
    private Layout layout;
    @JsonProperty("playlist")
    private Playlist playlist;

    public Layout getLayout() {
        return layout;
    }

    public void setLayout(Layout layout) {
        this.layout = layout;
    }

    public Playlist getPlaylist() {
        return playlist;
    }

    public void setPlaylist(Playlist playlist) {
        this.playlist = playlist;
    }
}
