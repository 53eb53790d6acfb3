package uk.brinerix.template;

/**
 * Written by hand in the form of the data-binding compiler's output: the ids of the app's binding
 * variables (the committed bindings use these values).
 */
public class BR {
  public static final int _all = 0;

  public static final int accessibilityIDs = 2;

  public static final int audioText = 21;

  public static final int back = 23;

  public static final int isLive = 108;

  public static final int playPause = 157;

  public static final int settings = 195;

  public static final int subtitlesText = 227;

  public static final int videoText = 255;
}
