// Stand-in for the Brightcove Player SDK (not served): a cue point on a video's timeline.
package com.brightcove.player.model;

public class CuePoint {
    public static final String AD = "AD";

    private final int position;
    private final String type;
    private final long duration;
    private final String clickThroughUrl;

    /**
     * @param position position in milliseconds
     * @param duration length of the ad break it starts, in milliseconds (0 for none)
     * @param clickThroughUrl the ad's "learn more" address, or null
     */
    public CuePoint(int position, String type, long duration, String clickThroughUrl) {
        this.position = position;
        this.type = type;
        this.duration = duration;
        this.clickThroughUrl = clickThroughUrl;
    }

    public String getClickThroughUrl() {
        return clickThroughUrl;
    }

    public int getPosition() {
        return position;
    }

    public String getType() {
        return type;
    }

    public long getDuration() {
        return duration;
    }
}
