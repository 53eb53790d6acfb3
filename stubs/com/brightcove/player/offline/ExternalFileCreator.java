// Stand-in for the Brightcove Player SDK (not served): keeps the downloads in the app's external
// Downloads folder (its files folder when there is no external storage).
package com.brightcove.player.offline;

import android.content.Context;
import android.os.Environment;

import java.io.File;

public class ExternalFileCreator implements DownloadFileCreator {
    public ExternalFileCreator() {
    }

    @Override
    public File getDownloadDirectory(Context context) {
        File directory = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        if (directory == null) {
            directory = new File(context.getFilesDir(), Environment.DIRECTORY_DOWNLOADS);
        }
        return directory;
    }
}
