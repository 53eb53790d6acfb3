package uk.brinerix.template.widgets.utils;

import android.content.res.ColorStateList;
import android.widget.ProgressBar;

/**
 * Colours of the widgets' views.
 */
public class ResourcesUtils {

    /**
     * Draws the progress bar's progress in the given colour (an ARGB value).
     */
    public static void changeProgressBarColor(int color, ProgressBar progressBar) {
        progressBar.setProgressTintList(ColorStateList.valueOf(color));
    }
}
