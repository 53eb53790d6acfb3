package uk.brinerix.template.widgets.utils;

import android.content.res.Resources;
import android.util.DisplayMetrics;

/**
 * The screen's size, for the widgets that size their items from it.
 */
public class DimensionUtils {

    /**
     * Receives the screen's width and height in pixels.
     */
    public interface OnScreenDimensions {
        void onScreenDimensions(int width, int height);
    }

    /**
     * Hands the screen's width and height (pixels, in the current orientation) to the callback.
     */
    public static void getScreenDimensions(OnScreenDimensions callback) {
        DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
        callback.onScreenDimensions(metrics.widthPixels, metrics.heightPixels);
    }
}
