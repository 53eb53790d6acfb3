// Stand-in for the Brightcove Player SDK (not served): the video view. It decodes no video; it
// keeps the player's state (video, play/pause, position against the clock, duration, selected
// caption and audio languages, ad breaks at the video's ad cue points) and emits the SDK's events.
package com.brightcove.player.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.brightcove.player.event.EventEmitter;
import com.brightcove.player.event.EventEmitterImpl;
import com.brightcove.player.event.EventType;
import com.brightcove.player.model.CuePoint;
import com.brightcove.player.model.Video;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * add resets the state, then announces the video, its duration and its caption and audio
 * languages, and picks the first audio language. start posts a tick on the main looper every 250
 * ms. Each tick moves the playhead by the uptime that has passed, stops at any unplayed ad cue
 * point it crosses to run that break, emits progress, and emits completed at the duration.
 * Listeners are called synchronously from inside these methods.
 */
public class BrightcoveExoPlayerVideoView extends FrameLayout {
    private static final long TICK_MS = 250;

    private final EventEmitter eventEmitter = new EventEmitterImpl();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable tick = this::onTick;

    private Video video;
    private boolean playing;
    private boolean buffering;
    private long position;
    private long lastTickTime;
    private String captionLanguage;
    private boolean captionsEnabled;
    private String audioLanguage;
    private CuePoint currentAd;
    private long adPosition;
    private final Set<CuePoint> playedAds = new HashSet<>();

    private final View captionsView;

    public BrightcoveExoPlayerVideoView(Context context) {
        this(context, null);
    }

    public BrightcoveExoPlayerVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        captionsView = new View(context);
        captionsView.setVisibility(GONE);
        addView(captionsView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
    }

    public EventEmitter getEventEmitter() {
        return eventEmitter;
    }

    /**
     * Sets the video to play from its start and announces its duration and tracks.
     */
    public void add(Video video) {
        clear();
        this.video = video;
        Map<String, Object> properties = new HashMap<>();
        properties.put(EventType.VIDEO, video);
        eventEmitter.emit(EventType.DID_SET_VIDEO, properties);
        Map<String, Object> duration = new HashMap<>();
        duration.put(EventType.DURATION, (int) video.getDuration());
        eventEmitter.emit(EventType.VIDEO_DURATION_CHANGED, duration);
        Map<String, Object> captions = new HashMap<>();
        captions.put(EventType.LANGUAGES, new ArrayList<>(video.getCaptionLanguages()));
        eventEmitter.emit(EventType.CAPTIONS_LANGUAGES, captions);
        Map<String, Object> audio = new HashMap<>();
        audio.put(EventType.LANGUAGES, new ArrayList<>(video.getAudioLanguages()));
        eventEmitter.emit(EventType.AUDIO_TRACKS, audio);
        if (!video.getAudioLanguages().isEmpty()) {
            audioLanguage = video.getAudioLanguages().get(0);
        }
    }

    public void clear() {
        handler.removeCallbacks(tick);
        video = null;
        playing = false;
        buffering = false;
        position = 0;
        currentAd = null;
        adPosition = 0;
        playedAds.clear();
        captionLanguage = null;
        setClosedCaptioningEnabled(false);
        audioLanguage = null;
    }

    public Video getCurrentVideo() {
        return video;
    }

    public void start() {
        if (video == null || playing) {
            return;
        }
        playing = true;
        lastTickTime = SystemClock.uptimeMillis();
        handler.removeCallbacks(tick);
        handler.postDelayed(tick, TICK_MS);
        eventEmitter.emit(EventType.DID_PLAY, positionProperties());
    }

    public void pause() {
        if (!playing) {
            return;
        }
        advance();
        playing = false;
        handler.removeCallbacks(tick);
        eventEmitter.emit(EventType.DID_PAUSE, positionProperties());
    }

    public void stopPlayback() {
        pause();
        position = 0;
    }

    /**
     * Seeking is refused during an ad break; otherwise the player buffers until its next tick.
     */
    public void seekTo(int msec) {
        if (video == null || currentAd != null) {
            return;
        }
        position = Math.max(0, Math.min(msec, video.getDuration()));
        lastTickTime = SystemClock.uptimeMillis();
        eventEmitter.emit(EventType.DID_SEEK_TO, positionProperties());
        if (playing && !buffering) {
            buffering = true;
            eventEmitter.emit(EventType.BUFFERING_STARTED);
        }
    }

    public boolean isPlaying() {
        return playing;
    }

    public int getCurrentPosition() {
        return (int) position;
    }

    public int getDuration() {
        return video == null ? -1 : (int) video.getDuration();
    }

    public List<String> getCaptionLanguages() {
        return video == null ? new ArrayList<>() : video.getCaptionLanguages();
    }

    public List<String> getAudioLanguages() {
        return video == null ? new ArrayList<>() : video.getAudioLanguages();
    }

    public List<Integer> getRenditionWidths() {
        return video == null ? new ArrayList<>() : video.getRenditionWidths();
    }

    /**
     * Selecting a language shows its captions; null hides them.
     */
    public void selectClosedCaptionTrack(String language) {
        if (language != null && !getCaptionLanguages().contains(language)) {
            return;
        }
        captionLanguage = language;
        setClosedCaptioningEnabled(language != null);
        Map<String, Object> properties = new HashMap<>();
        properties.put(EventType.LANGUAGES, language);
        eventEmitter.emit(EventType.SELECT_CLOSED_CAPTION_TRACK, properties);
    }

    public String getSelectedClosedCaptionTrack() {
        return captionLanguage;
    }

    public void setClosedCaptioningEnabled(boolean enabled) {
        captionsEnabled = enabled && captionLanguage != null;
        captionsView.setVisibility(captionsEnabled ? VISIBLE : GONE);
    }

    public boolean isClosedCaptioningEnabled() {
        return captionsEnabled;
    }

    public void selectAudioTrack(String language) {
        if (!getAudioLanguages().contains(language)) {
            return;
        }
        audioLanguage = language;
        Map<String, Object> properties = new HashMap<>();
        properties.put(EventType.LANGUAGES, language);
        eventEmitter.emit(EventType.SELECT_AUDIO_TRACK, properties);
    }

    public String getSelectedAudioTrack() {
        return audioLanguage;
    }

    public boolean isAdPlaying() {
        return currentAd != null;
    }

    public long getAdPosition() {
        return adPosition;
    }

    public CuePoint getCurrentAdCuePoint() {
        return currentAd;
    }

    /**
     * Nothing is fetched ahead of the playhead, so the buffered part is the part played.
     */
    public int getBufferedPercentage() {
        return video == null || video.getDuration() <= 0 ? 0 : (int) (position * 100 / video.getDuration());
    }

    /**
     * The view the captions would be drawn in; shown while captions are enabled.
     */
    public View getClosedCaptioningView() {
        return captionsView;
    }

    public long getAdDuration() {
        return currentAd == null ? 0 : currentAd.getDuration();
    }

    private Map<String, Object> positionProperties() {
        Map<String, Object> properties = new HashMap<>();
        properties.put(EventType.PLAYHEAD_POSITION, (int) position);
        properties.put(EventType.DURATION, getDuration());
        return properties;
    }

    /**
     * Moves the playhead (or the ad's) by the time passed since the last tick.
     */
    private void advance() {
        long now = SystemClock.uptimeMillis();
        // The position comes from the uptime clock, not from decoded frames as in the SDK's view:
        // about 250 ms after start, a 10 000 ms video stands at about 250 ms.
        long elapsed = now - lastTickTime;
        lastTickTime = now;
        if (!playing || video == null) {
            return;
        }
        // A seek's buffering ends at the next advance, which moves no time, because lastTickTime
        // was already reset above and the interval since the seek is dropped.
        if (buffering) {
            buffering = false;
            eventEmitter.emit(EventType.BUFFERING_COMPLETED);
            return;
        }
        if (currentAd != null) {
            adPosition = Math.min(currentAd.getDuration(), adPosition + elapsed);
            return;
        }
        long previous = position;
        position = Math.min(video.getDuration(), position + elapsed);
        for (CuePoint cuePoint : video.getCuePoints()) {
            // A cue counts if it lies in the span just played, both ends included, and the
            // playhead snaps back to it: advancing from 4900 to 5150 with an ad at 5000 leaves the
            // position at 5000.
            if (CuePoint.AD.equals(cuePoint.getType()) && !playedAds.contains(cuePoint)
                    && cuePoint.getPosition() >= previous && cuePoint.getPosition() <= position) {
                playedAds.add(cuePoint);
                position = cuePoint.getPosition();
                currentAd = cuePoint;
                adPosition = 0;
                Map<String, Object> properties = new HashMap<>();
                properties.put(EventType.CUE_POINT, cuePoint);
                eventEmitter.emit(EventType.AD_BREAK_STARTED, properties);
                break;
            }
        }
    }

    private void onTick() {
        advance();
        if (!playing || video == null) {
            return;
        }
        if (currentAd != null) {
            Map<String, Object> properties = new HashMap<>();
            properties.put(EventType.PLAYHEAD_POSITION, (int) adPosition);
            properties.put(EventType.DURATION, (int) currentAd.getDuration());
            eventEmitter.emit(EventType.AD_PROGRESS, properties);
            if (adPosition >= currentAd.getDuration()) {
                currentAd = null;
                eventEmitter.emit(EventType.AD_BREAK_COMPLETED);
            }
        } else {
            eventEmitter.emit(EventType.PROGRESS, positionProperties());
            // A video without a duration (a live stream) plays on without end.
            if (video.getDuration() > 0 && position >= video.getDuration()) {
                playing = false;
                eventEmitter.emit(EventType.COMPLETED, positionProperties());
                return;
            }
        }
        handler.postDelayed(tick, TICK_MS);
    }
}
