// Stand-in for the Brightcove Player SDK (not served): a video as the catalogue describes it: id,
// name, stream, duration, caption and audio languages, renditions and cue points. Nothing is
// decoded.
package com.brightcove.player.model;

import java.util.ArrayList;
import java.util.List;

public class Video {
    private final String id;
    private final String name;
    private final String streamUrl;
    private final long duration;
    private final List<String> captionLanguages;
    private final List<String> audioLanguages;
    private final List<Integer> renditionWidths;
    private final List<CuePoint> cuePoints;

    public Video(String id, String name, String streamUrl, long duration, List<String> captionLanguages,
                 List<String> audioLanguages, List<Integer> renditionWidths, List<CuePoint> cuePoints) {
        this.id = id;
        this.name = name;
        this.streamUrl = streamUrl;
        this.duration = duration;
        this.captionLanguages = captionLanguages != null ? captionLanguages : new ArrayList<>();
        this.audioLanguages = audioLanguages != null ? audioLanguages : new ArrayList<>();
        this.renditionWidths = renditionWidths != null ? renditionWidths : new ArrayList<>();
        this.cuePoints = cuePoints != null ? cuePoints : new ArrayList<>();
    }

    /**
     * A video known only by its stream url: no duration, tracks nor cue points until played.
     */
    public static Video createVideo(String url) {
        return new Video(null, null, url, 0, null, null, null, null);
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getStreamUrl() {
        return streamUrl;
    }

    public long getDuration() {
        return duration;
    }

    public List<String> getCaptionLanguages() {
        return captionLanguages;
    }

    public List<String> getAudioLanguages() {
        return audioLanguages;
    }

    public List<Integer> getRenditionWidths() {
        return renditionWidths;
    }

    public List<CuePoint> getCuePoints() {
        return cuePoints;
    }
}
