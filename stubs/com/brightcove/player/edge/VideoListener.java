// Stand-in for the Brightcove Player SDK (not served): receives a catalogue lookup's video or error.
package com.brightcove.player.edge;

import com.brightcove.player.model.Video;

public abstract class VideoListener {
    public abstract void onVideo(Video video);

    public void onError(String error) {
    }
}
