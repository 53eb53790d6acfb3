/*
 * Declares an empty public class with no fields or methods.
 */
package se.melravel.tvepg.model;

public class OnFavoritesResult {
}
