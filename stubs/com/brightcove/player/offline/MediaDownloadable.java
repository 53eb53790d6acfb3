// Stand-in for the Brightcove Player SDK (not served): the listeners of a video's download.
package com.brightcove.player.offline;

import android.os.Bundle;

import com.brightcove.player.model.Video;
import com.brightcove.player.network.DownloadStatus;

public interface MediaDownloadable {
    String AUDIO_LANGUAGES = "audio_languages";
    String CAPTION_LANGUAGES = "caption_languages";

    /**
     * Told of each change of a download's state and progress.
     */
    interface DownloadEventListener {
        void onDownloadProgress(Video video, DownloadStatus status);

        void onDownloadPaused(Video video, DownloadStatus status);

        void onDownloadCompleted(Video video, DownloadStatus status);

        void onDownloadFailed(Video video, DownloadStatus status);

        void onDownloadDeleted(Video video);
    }

    interface OnVideoSizeCallback {
        void onVideoSizeEstimated(long size);
    }

    interface MediaFormatListener {
        void onResult(MediaDownloadable mediaDownloadable, Bundle bundle);
    }
}
