// Stand-in for the Brightcove Player SDK (not served): the offline catalogue. It keeps each
// video's download state and progress and tells the download listeners of every change. The media
// itself can't be fetched here (the streams' hosts can't be reached): a download advances by a
// tenth of the estimated size every PROGRESS_STEP_MS on the main thread, keeping its progress in
// "<video id>.part" in the download folder; once complete, the video's description is kept in
// "<video id>.video", which later lookups and a new process read back.
package com.brightcove.player.edge;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.brightcove.player.event.Event;
import com.brightcove.player.event.EventEmitter;
import com.brightcove.player.event.EventListener;
import com.brightcove.player.exception.InvalidDownloadPathException;
import com.brightcove.player.model.CuePoint;
import com.brightcove.player.model.Video;
import com.brightcove.player.network.DownloadStatus;
import com.brightcove.player.network.HttpRequestConfig;
import com.brightcove.player.offline.DownloadFileCreator;
import com.brightcove.player.offline.MediaDownloadable;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OfflineCatalog extends Catalog {
    public static final long PROGRESS_STEP_MS = 300;
    public static final String LICENSE_ACQUIRED = "odrmLicenseAcquired";
    public static final String LICENSE_EXPIRATION = "licenseExpiration";

    // The downloads running in this process, by video id
    private static final Map<String, Download> downloads = new HashMap<>();

    private final Context context;
    private final DownloadFileCreator downloadFileCreator;
    private final List<MediaDownloadable.DownloadEventListener> listeners = new ArrayList<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * In this stub the three network flags are only stored and read back, and downloadVideo starts
     * whatever they say; the Brightcove SDK holds downloads to the kinds of network allowed.
     */
    private boolean mobileDownloadAllowed = true;
    private boolean meteredDownloadAllowed = true;
    private boolean roamingDownloadAllowed = true;

    private static class Download {
        Video video;
        int code;
        long bytes;
        long size;
        Runnable step;
        final List<OfflineCatalog> catalogs = new ArrayList<>();
    }

    protected OfflineCatalog(Context context, EventEmitter eventEmitter, String account, String baseURL, String policy,
                             DownloadFileCreator downloadFileCreator) {
        super(eventEmitter, account, baseURL, policy);
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.downloadFileCreator = downloadFileCreator;
    }

    public static class Builder {
        private final Context context;
        private final EventEmitter eventEmitter;
        private final String account;
        private String baseURL = "";
        private String policy;
        private DownloadFileCreator downloadFileCreator;

        public Builder(Context context, EventEmitter eventEmitter, String account) {
            this.context = context;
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

        public Builder setDownloadFileCreator(DownloadFileCreator downloadFileCreator) {
            this.downloadFileCreator = downloadFileCreator;
            return this;
        }

        public OfflineCatalog build() {
            return new OfflineCatalog(context, eventEmitter, account, baseURL, policy, downloadFileCreator);
        }
    }

    public boolean isMobileDownloadAllowed() {
        return mobileDownloadAllowed;
    }

    public void setMobileDownloadAllowed(boolean allowed) {
        mobileDownloadAllowed = allowed;
    }

    public boolean isMeteredDownloadAllowed() {
        return meteredDownloadAllowed;
    }

    public void setMeteredDownloadAllowed(boolean allowed) {
        meteredDownloadAllowed = allowed;
    }

    public boolean isRoamingDownloadAllowed() {
        return roamingDownloadAllowed;
    }

    public void setRoamingDownloadAllowed(boolean allowed) {
        roamingDownloadAllowed = allowed;
    }

    public void addDownloadEventListener(MediaDownloadable.DownloadEventListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeDownloadEventListener(MediaDownloadable.DownloadEventListener listener) {
        listeners.remove(listener);
    }

    /**
     * A video downloaded (wholly or in part) on this device.
     */
    public void findOfflineVideoById(String videoId, OfflineCallback<Video> callback) {
        Download download = videoId != null ? download(videoId) : null;
        mainHandler.post(() -> {
            if (download != null) {
                callback.onSuccess(download.video);
            } else {
                callback.onFailure(new IllegalArgumentException("No offline video " + videoId));
            }
        });
    }

    /**
     * The size a download of the video takes: a thousand bytes a second of its duration.
     */
    public void estimateSize(Video video, MediaDownloadable.OnVideoSizeCallback callback) throws InvalidDownloadPathException {
        directory();
        long size = estimatedSize(video);
        mainHandler.post(() -> callback.onVideoSizeEstimated(size));
    }

    public void getMediaFormatTracksAvailable(Video video, MediaDownloadable.MediaFormatListener listener) {
        Bundle bundle = new Bundle();
        bundle.putStringArrayList(MediaDownloadable.AUDIO_LANGUAGES, new ArrayList<>(video.getAudioLanguages()));
        bundle.putStringArrayList(MediaDownloadable.CAPTION_LANGUAGES, new ArrayList<>(video.getCaptionLanguages()));
        mainHandler.post(() -> listener.onResult(null, bundle));
    }

    /**
     * Queues the video's download, which starts at once; a video already downloading or
     * downloaded keeps its state.
     */
    public void downloadVideo(Video video, OfflineCallback<DownloadStatus> callback) {
        Download download = download(video.getId());
        if (download == null) {
            download = new Download();
            download.video = video;
            download.size = estimatedSize(video);
            download.code = DownloadStatus.STATUS_PENDING;
            downloads.put(video.getId(), download);
        }
        attach(download);
        if (download.code == DownloadStatus.STATUS_PENDING || download.code == DownloadStatus.STATUS_ERROR) {
            download.code = DownloadStatus.STATUS_DOWNLOADING;
            scheduleStep(download);
        }
        DownloadStatus status = status(download);
        mainHandler.post(() -> callback.onSuccess(status));
    }

    public void pauseVideoDownload(Video video, OfflineCallback<Integer> callback) {
        Download download = download(video.getId());
        if (download == null || download.code == DownloadStatus.STATUS_COMPLETE) {
            mainHandler.post(() -> callback.onFailure(new IllegalStateException("No download to pause for " + video.getId())));
            return;
        }
        attach(download);
        cancelStep(download);
        download.code = DownloadStatus.STATUS_PAUSED;
        savePart(download);
        notify(download);
        mainHandler.post(() -> callback.onSuccess(download.code));
    }

    public void resumeVideoDownload(Video video, OfflineCallback<Integer> callback) {
        Download download = download(video.getId());
        if (download == null || download.code == DownloadStatus.STATUS_COMPLETE) {
            mainHandler.post(() -> callback.onFailure(new IllegalStateException("No download to resume for " + video.getId())));
            return;
        }
        attach(download);
        if (download.step == null) {
            download.code = DownloadStatus.STATUS_DOWNLOADING;
            scheduleStep(download);
            notify(download);
        }
        mainHandler.post(() -> callback.onSuccess(download.code));
    }

    /**
     * Removes the video's download and its files.
     */
    public void deleteVideo(Video video, OfflineCallback<Boolean> callback) {
        Download download = download(video.getId());
        boolean deleted = download != null;
        if (download != null) {
            cancelStep(download);
            downloads.remove(video.getId());
            try {
                File directory = directory();
                new File(directory, video.getId() + ".part").delete();
                new File(directory, video.getId() + ".video").delete();
            } catch (InvalidDownloadPathException ignored) {
            }
            for (OfflineCatalog catalog : new ArrayList<>(download.catalogs)) {
                for (MediaDownloadable.DownloadEventListener listener : new ArrayList<>(catalog.listeners)) {
                    listener.onDownloadDeleted(download.video);
                }
            }
        }
        mainHandler.post(() -> callback.onSuccess(deleted));
    }

    public void getVideoDownloadStatus(Video video, OfflineCallback<DownloadStatus> callback) {
        Download download = download(video.getId());
        DownloadStatus status = download != null ? status(download)
                : new DownloadStatus(DownloadStatus.STATUS_NOT_QUEUED, 0, estimatedSize(video));
        mainHandler.post(() -> callback.onSuccess(status));
    }

    public void requestPurchaseLicense(Video video, EventListener listener) {
        requestPurchaseLicense(video, listener, new HttpRequestConfig());
    }

    /**
     * A purchased video's licence never expires.
     */
    public void requestPurchaseLicense(Video video, EventListener listener, HttpRequestConfig httpRequestConfig) {
        // In this stub no licence server is contacted and httpRequestConfig is ignored.
        // LICENSE_ACQUIRED is posted with a null expiration and the request never fails, whereas
        // the Brightcove SDK fetches the licence over the network and can report an error.
        acquireLicense(video, listener, null);
    }

    public void requestRentalLicense(Video video, Date absoluteExpiration, long playDuration, EventListener listener) {
        requestRentalLicense(video, absoluteExpiration, playDuration, listener, new HttpRequestConfig());
    }

    public void requestRentalLicense(Video video, Date absoluteExpiration, long playDuration, EventListener listener,
                                     HttpRequestConfig httpRequestConfig) {
        // In this stub the rental's absoluteExpiration goes into the event as LICENSE_EXPIRATION,
        // while playDuration and httpRequestConfig are ignored. The licence is granted at once,
        // with no server request as the Brightcove SDK would make.
        acquireLicense(video, listener, absoluteExpiration);
    }

    private void acquireLicense(Video video, EventListener listener, Date expiration) {
        Map<String, Object> properties = new HashMap<>();
        properties.put("video", video);
        properties.put(LICENSE_EXPIRATION, expiration);
        mainHandler.post(() -> listener.processEvent(new Event(LICENSE_ACQUIRED, properties)));
    }

    private void attach(Download download) {
        if (!download.catalogs.contains(this)) {
            download.catalogs.add(this);
        }
    }

    private void scheduleStep(Download download) {
        download.step = () -> {
            download.step = null;
            download.bytes = Math.min(download.size, download.bytes + Math.max(1, download.size / 10));
            if (download.bytes >= download.size) {
                download.code = DownloadStatus.STATUS_COMPLETE;
                saveVideo(download);
            } else {
                savePart(download);
                scheduleStep(download);
            }
            notify(download);
        };
        mainHandler.postDelayed(download.step, PROGRESS_STEP_MS);
    }

    private void cancelStep(Download download) {
        if (download.step != null) {
            mainHandler.removeCallbacks(download.step);
            download.step = null;
        }
    }

    private void notify(Download download) {
        DownloadStatus status = status(download);
        for (OfflineCatalog catalog : new ArrayList<>(download.catalogs)) {
            for (MediaDownloadable.DownloadEventListener listener : new ArrayList<>(catalog.listeners)) {
                switch (download.code) {
                    case DownloadStatus.STATUS_COMPLETE:
                        listener.onDownloadCompleted(download.video, status);
                        break;
                    case DownloadStatus.STATUS_PAUSED:
                        listener.onDownloadPaused(download.video, status);
                        break;
                    case DownloadStatus.STATUS_ERROR:
                        listener.onDownloadFailed(download.video, status);
                        break;
                    default:
                        listener.onDownloadProgress(download.video, status);
                }
            }
        }
    }

    private static DownloadStatus status(Download download) {
        return new DownloadStatus(download.code, download.bytes, download.size);
    }

    private static long estimatedSize(Video video) {
        return Math.max(1000, video.getDuration());
    }

    private File directory() throws InvalidDownloadPathException {
        File directory = downloadFileCreator != null ? downloadFileCreator.getDownloadDirectory(context) : null;
        if (directory == null || (!directory.isDirectory() && !directory.mkdirs())) {
            throw new InvalidDownloadPathException("No download folder");
        }
        return directory;
    }

    /**
     * The download of this process, or the one a former process left in the download folder.
     */
    private Download download(String videoId) {
        Download download = downloads.get(videoId);
        if (download != null) {
            return download;
        }
        try {
            File directory = directory();
            File video = new File(directory, videoId + ".video");
            File part = new File(directory, videoId + ".part");
            File file = video.isFile() ? video : part.isFile() ? part : null;
            if (file == null) {
                return null;
            }
            JSONObject json = new JSONObject(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
            download = new Download();
            download.video = parseVideo(json.getJSONObject("video"));
            download.size = json.optLong("size", estimatedSize(download.video));
            download.bytes = file == video ? download.size : json.optLong("bytes", 0);
            download.code = file == video ? DownloadStatus.STATUS_COMPLETE : DownloadStatus.STATUS_PAUSED;
            downloads.put(videoId, download);
            return download;
        } catch (Exception e) {
            return null;
        }
    }

    private void savePart(Download download) {
        write(download, download.video.getId() + ".part");
    }

    private void saveVideo(Download download) {
        write(download, download.video.getId() + ".video");
        try {
            new File(directory(), download.video.getId() + ".part").delete();
        } catch (InvalidDownloadPathException ignored) {
        }
    }

    private void write(Download download, String name) {
        try {
            JSONObject json = new JSONObject();
            json.put("video", videoJson(download.video));
            json.put("size", download.size);
            json.put("bytes", download.bytes);
            try (FileOutputStream out = new FileOutputStream(new File(directory(), name))) {
                out.write(json.toString().getBytes(StandardCharsets.UTF_8));
            }
        } catch (Exception e) {
            download.code = DownloadStatus.STATUS_ERROR;
            cancelStep(download);
        }
    }

    /**
     * The video in the form the catalogue answers it.
     */
    private static JSONObject videoJson(Video video) throws Exception {
        JSONObject json = new JSONObject();
        json.put("id", video.getId());
        json.put("name", video.getName());
        json.put("duration", video.getDuration());
        JSONArray sources = new JSONArray();
        for (Integer width : video.getRenditionWidths().isEmpty() ? java.util.Collections.singletonList(0) : video.getRenditionWidths()) {
            sources.put(new JSONObject().put("src", video.getStreamUrl()).put("width", width));
        }
        json.put("sources", sources);
        JSONArray textTracks = new JSONArray();
        for (String language : video.getCaptionLanguages()) {
            textTracks.put(new JSONObject().put("kind", "captions").put("srclang", language));
        }
        json.put("text_tracks", textTracks);
        JSONArray audioTracks = new JSONArray();
        for (String language : video.getAudioLanguages()) {
            audioTracks.put(new JSONObject().put("language", language));
        }
        json.put("audio_tracks", audioTracks);
        JSONArray cuePoints = new JSONArray();
        for (CuePoint cuePoint : video.getCuePoints()) {
            cuePoints.put(new JSONObject().put("time", cuePoint.getPosition() / 1000.0).put("type", cuePoint.getType()));
        }
        json.put("cue_points", cuePoints);
        return json;
    }
}
