package uk.brinerix.template.widgets;

import uk.brinerix.template.App;

/**
 * App-wide settings of the widgets' look, read by the carousel adapters. A colour of -1 and a
 * resource id of 0 mean "not set": the widget's own value is used. Spans are in seconds; a span of
 * 0 shows no NEW or LAST CHANCE badge.
 */
public class Globals {

    public static int appBackgroundColor = -1;
    public static boolean isTablet = App.isTablet;
    public static String logoUrl = null;
    public static int searchDrawable = 0;
    public static long spanNew = 0;
    public static long spanLastChance = 0;
    public static int badgeNewId = 0;
    public static int badgeLastChanceId = 0;
    public static int itemBackgroundDrawable = 0;
    public static int textViewStyle = 0;
    public static int bellowTitleBGColor = -1;
    public static boolean showGridCarouselItemSubtitle = true;
}
