// Stand-in for the Brightcove Player SDK (not served): the state of a video's download and its
// progress (0..100).
package com.brightcove.player.network;

/**
 * Holds a download's state and byte counts. progress is their percentage, fixed at construction:
 * 250 of 1000 bytes gives 25.
 */
public class DownloadStatus {
    public static final int STATUS_NOT_QUEUED = 0;
    public static final int STATUS_PENDING = 1;
    public static final int STATUS_DOWNLOADING = 2;
    public static final int STATUS_PAUSED = 3;
    public static final int STATUS_COMPLETE = 4;
    public static final int STATUS_ERROR = 5;
    public static final int STATUS_DELETING = 6;

    private final int code;
    private final double progress;
    private final long bytesDownloaded;
    private final long maxSize;

    public DownloadStatus(int code, long bytesDownloaded, long maxSize) {
        this.code = code;
        this.bytesDownloaded = bytesDownloaded;
        this.maxSize = maxSize;
        this.progress = maxSize > 0 ? bytesDownloaded * 100.0 / maxSize : 0;
    }

    public int getCode() {
        return code;
    }

    public double getProgress() {
        return progress;
    }

    public long getBytesDownloaded() {
        return bytesDownloaded;
    }

    public long getMaxSize() {
        return maxSize;
    }
}
