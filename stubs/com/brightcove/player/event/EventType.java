// Stand-in for the Brightcove Player SDK (not served): the event type names the stand-in emits.
package com.brightcove.player.event;

/**
 * Holds the event type names and property keys, as plain strings, that the view emits and
 * listeners look up. The class can't be instantiated.
 */
public final class EventType {
    public static final String DID_SET_VIDEO = "didSetVideo";
    public static final String VIDEO_DURATION_CHANGED = "videoDurationChanged";
    public static final String DID_PLAY = "didPlay";
    public static final String DID_PAUSE = "didPause";
    public static final String DID_SEEK_TO = "didSeekTo";
    public static final String PROGRESS = "progress";
    public static final String BUFFERING_STARTED = "bufferingStarted";
    public static final String BUFFERING_COMPLETED = "bufferingCompleted";
    public static final String COMPLETED = "completed";
    public static final String ERROR = "error";
    public static final String CAPTIONS_LANGUAGES = "captionsLanguages";
    public static final String AUDIO_TRACKS = "audioTracks";
    public static final String AD_BREAK_STARTED = "adBreakStarted";
    public static final String AD_BREAK_COMPLETED = "adBreakCompleted";
    public static final String AD_PROGRESS = "adProgress";
    public static final String SELECT_CLOSED_CAPTION_TRACK = "selectClosedCaptionTrack";
    public static final String SELECT_AUDIO_TRACK = "selectAudioTrack";

    // Property keys
    public static final String PLAYHEAD_POSITION = "playheadPosition";
    public static final String DURATION = "duration";
    public static final String ERROR_MESSAGE = "errorMessage";
    public static final String LANGUAGES = "languages";
    public static final String VIDEO = "video";
    public static final String CUE_POINT = "cue_point";

    private EventType() {
    }
}
