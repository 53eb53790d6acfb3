package se.melravel.tvepg.epgUtils;

import android.content.Context;

public class CompatibilityUtil {

    /**
     * A tablet is a screen of at least 600dp on its smallest side (the sw600dp resources).
     */
    public static boolean isTablet(Context context) {
        return context.getResources().getConfiguration().smallestScreenWidthDp >= 600;
    }
}
