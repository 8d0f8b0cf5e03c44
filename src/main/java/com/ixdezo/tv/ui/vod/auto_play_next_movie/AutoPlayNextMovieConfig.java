/*
 * Holds one static switch; isEnabled always returns true.
 */
package com.ixdezo.tv.ui.vod.auto_play_next_movie;

public abstract class AutoPlayNextMovieConfig {
  public static boolean isEnabled() {
    return true;
  }
}
