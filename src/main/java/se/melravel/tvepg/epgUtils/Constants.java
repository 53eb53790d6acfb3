/*
 * Holds app-wide settings read directly by other helpers. The final fields are fixed request and
 * storage values. The mutable static strings for language, labels, icons and date patterns start
 * empty, so any text or pattern built from them is empty until some code assigns them.
 */
package se.melravel.tvepg.epgUtils;

public class Constants {
    public final static String AUTH_KEY = "YOUR_AUTH_KEY";
    public final static String LIMIT = "10";
    public final static String PAGE = "1";
    public final static String DEVICE_TYPE = "android";
    public final static String SHARED_PREF_NAME = "EPG_PREFS";

    /**
     * These fields are not final and are shared global state, so any reassignment changes every
     * later label or date that DateUtils and JAlertDialog produce.
     */
    public static String BASE_URL = "";
    public static String LANG = "";
    public static String TODAY = "";
    public static String TOMORROW = "";
    public static String YESTERDAY = "";
    public static String ALL_CHANNELS = "";
    public static String WATCH_BUTTON_LABEL = "";
    public static String INFO_BUTTON_LABEL = "";
    public static String ADD_REMINDER_BUTTON_LABEL = "";
    public static String REMOVE_REMINDER_BUTTON_LABEL = "";
    public static String ADD_REMINDER_BUTTON_ICON = "";
    public static String REMOVE_REMINDER_BUTTON_ICON = "";
    public static String FAVOURITES_FULL = "";
    public static String FAVOURITES = "";
    public static String FAVOURITES_EMTPY = "";
    public static String ON_NOW_LABEL = "";
    public static String EPG_DAYS_DATE_FORMAT = "";
    /**
     * This is the only mutable field with a non-empty default: the pattern for the full weekday
     * name.
     */
    public static String EPG_WEEK_DAY_DATE_FORMAT = "EEEE";
}
