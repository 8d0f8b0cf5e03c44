/*
 * Holds a public, mutable static string naming a view model class.
 */
package com.ixdezo.tv.ui.vod.auto_play_next_movie;

public abstract class AutoPlayNextMovieKeys {
  public static String viewModelClassName = "com.ixdezo.tv.ui.vod.auto_play_next_movie.AutoPlayNextMovieViewModel";
}
