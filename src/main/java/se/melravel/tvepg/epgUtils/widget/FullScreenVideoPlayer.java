/*
 * Declares an empty public class with no fields or methods.
 */
package se.melravel.tvepg.epgUtils.widget;

public class FullScreenVideoPlayer {
}
