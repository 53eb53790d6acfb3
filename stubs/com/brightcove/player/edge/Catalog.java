// Stand-in for the Brightcove Player SDK (not served): the video catalogue. It resolves a video id
// with the Playback API's request, GET <base url>/accounts/<account>/videos/<video id> with the
// policy key in the BCOV-Policy header, and builds the Video from the JSON answer. The Playback
// API's host can't be reached here: when the system property "brightcove.edge.url" is set (the
// backend stand-in's address on this machine), the request goes there, keeping the base URL's path.
package com.brightcove.player.edge;

import android.os.Handler;
import android.os.Looper;

import com.brightcove.player.event.EventEmitter;
import com.brightcove.player.model.CuePoint;
import com.brightcove.player.model.Video;
import com.brightcove.player.network.HttpRequestConfig;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class Catalog {
    public static final String EDGE_URL_PROPERTY = "brightcove.edge.url";

    protected final EventEmitter eventEmitter;
    protected final String account;
    protected final String baseURL;
    protected final String policy;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    protected Catalog(EventEmitter eventEmitter, String account, String baseURL, String policy) {
        this.eventEmitter = eventEmitter;
        this.account = account;
        this.baseURL = baseURL;
        this.policy = policy;
    }

    public static class Builder {
        private final EventEmitter eventEmitter;
        private final String account;
        /**
         * In this stub the base URL starts empty. A catalogue built without setBaseURL, and
         * without the edge property, then requests a URL with no host, which fails and ends in
         * onError with the exception's text. In the Brightcove SDK the builder starts from its
         * Playback API address.
         */
        private String baseURL = "";
        private String policy;

        public Builder(EventEmitter eventEmitter, String account) {
            this.eventEmitter = eventEmitter;
            this.account = account;
        }

        public Builder setBaseURL(String baseURL) {
            this.baseURL = baseURL;
            return this;
        }

        public Builder setPolicy(String policy) {
            this.policy = policy;
            return this;
        }

        public Catalog build() {
            return new Catalog(eventEmitter, account, baseURL, policy);
        }
    }

    public void findVideoByID(String videoId, VideoListener listener) {
        findVideoByID(videoId, new HttpRequestConfig(), listener);
    }

    /**
     * The request runs on its own thread; the listener is called on the main thread.
     */
    public void findVideoByID(final String videoId, final HttpRequestConfig httpRequestConfig, final VideoListener listener) {
        new Thread(() -> {
            Video video = null;
            String error;
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(videoUrl(videoId)).openConnection();
                connection.setConnectTimeout(10000);
                connection.setReadTimeout(10000);
                connection.setRequestProperty("Accept", "application/json");
                if (policy != null) {
                    connection.setRequestProperty("BCOV-Policy", policy);
                }
                for (Map.Entry<String, String> header : httpRequestConfig.getRequestHeaders().entrySet()) {
                    connection.setRequestProperty(header.getKey(), header.getValue());
                }
                int code = connection.getResponseCode();
                String body = read(code < 400 ? connection.getInputStream() : connection.getErrorStream());
                if (code < 400) {
                    video = parseVideo(new JSONObject(body));
                    error = null;
                } else {
                    error = parseError(code, body);
                }
            } catch (Exception e) {
                error = e.toString();
            }
            final Video found = video;
            final String message = error;
            mainHandler.post(() -> {
                if (found != null) {
                    listener.onVideo(found);
                } else {
                    listener.onError(message);
                }
            });
        }, "catalog-" + videoId).start();
    }

    private String videoUrl(String videoId) throws Exception {
        String base = baseURL;
        String edge = System.getProperty(EDGE_URL_PROPERTY);
        if (edge != null && !edge.isEmpty()) {
            String path = new URI(baseURL).getRawPath();
            base = edge.replaceAll("/+$", "") + (path != null ? path : "");
        }
        return base + "/accounts/" + account + "/videos/" + videoId;
    }

    private static String read(InputStream in) throws Exception {
        if (in == null) {
            return "";
        }
        try (InputStream stream = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = stream.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return out.toString("UTF-8");
        }
    }

    /**
     * The Playback API answers errors as [{"error_code": ..., "message": ...}]; a single object
     * with "error_code" or "error" is read too.
     */
    private static String parseError(int code, String body) {
        try {
            String trimmed = body.trim();
            JSONObject first = trimmed.startsWith("[") ? new JSONArray(trimmed).getJSONObject(0) : new JSONObject(trimmed);
            return first.optString("error_code", first.optString("error", "HTTP " + code));
        } catch (Exception e) {
            return "HTTP " + code;
        }
    }

    /**
     * duration in milliseconds; cue point times in seconds, an ad cue point's metadata the length
     * of its break in seconds and click_through_url its "learn more" address; audio_tracks lists the stream's audio languages.
     */
    static Video parseVideo(JSONObject json) {
        String stream = null;
        List<Integer> widths = new ArrayList<>();
        JSONArray sources = json.optJSONArray("sources");
        for (int i = 0; sources != null && i < sources.length(); i++) {
            JSONObject source = sources.optJSONObject(i);
            if (stream == null) {
                stream = source.optString("src", null);
            }
            if (source.optInt("width", 0) > 0) {
                widths.add(source.optInt("width"));
            }
        }
        List<String> captions = new ArrayList<>();
        JSONArray textTracks = json.optJSONArray("text_tracks");
        for (int i = 0; textTracks != null && i < textTracks.length(); i++) {
            JSONObject track = textTracks.optJSONObject(i);
            if (!"metadata".equals(track.optString("kind")) && !track.optString("srclang").isEmpty()) {
                captions.add(track.optString("srclang"));
            }
        }
        List<String> audio = new ArrayList<>();
        JSONArray audioTracks = json.optJSONArray("audio_tracks");
        for (int i = 0; audioTracks != null && i < audioTracks.length(); i++) {
            audio.add(audioTracks.optJSONObject(i).optString("language"));
        }
        List<CuePoint> cuePoints = new ArrayList<>();
        JSONArray cues = json.optJSONArray("cue_points");
        for (int i = 0; cues != null && i < cues.length(); i++) {
            JSONObject cue = cues.optJSONObject(i);
            long breakLength = 0;
            try {
                breakLength = (long) (Double.parseDouble(cue.optString("metadata", "0")) * 1000);
            } catch (NumberFormatException ignored) {
            }
            String clickThrough = cue.optString("click_through_url", "");
            cuePoints.add(new CuePoint((int) Math.round(cue.optDouble("time", 0) * 1000), cue.optString("type"), breakLength,
                    clickThrough.isEmpty() ? null : clickThrough));
        }
        return new Video(json.optString("id", null), json.optString("name", null), stream, json.optLong("duration", 0),
                captions, audio, widths, cuePoints);
    }
}
