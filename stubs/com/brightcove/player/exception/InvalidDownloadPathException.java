// Stand-in for the Brightcove Player SDK (not served): the download folder can't be had.
package com.brightcove.player.exception;

public class InvalidDownloadPathException extends Exception {
    public InvalidDownloadPathException(String message) {
        super(message);
    }
}
