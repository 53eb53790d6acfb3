/*
 * Numeric ids of the bindable variables in the guide's layouts. Binding setters and change
 * notifications pass these ids, and the mapper's InnerBrLookup turns each one back into its name;
 * _all (0) stands for every variable at once.
 */
package se.melravel.tvepg;

public class BR {
  public static final int _all = 0;

  public static final int channelDataListViewModel = 1;

  public static final int content = 2;

  public static final int contentViewModel = 3;

  public static final int epgTabletViewModel = 4;

  public static final int epgViewModel = 5;

  public static final int favouritesStr = 6;

  public static final int genresItemViewModel = 7;

  public static final int infoButtonLabel = 8;

  public static final int listener = 9;

  public static final int onNowLabel = 10;

  public static final int remindButtonLabel = 11;

  public static final int reminderIcon = 12;

  public static final int reminderStr = 13;

}
