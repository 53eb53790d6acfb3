// Stand-in for the Brightcove Player SDK (not served): where a video's downloaded files are kept.
package com.brightcove.player.offline;

import android.content.Context;

import java.io.File;

public interface DownloadFileCreator {
    File getDownloadDirectory(Context context);
}
