package com.ixdezo.tv.ui.vod.auto_play_next_movie;

/**
 * Implemented by the object generatedComponent() returns; injectIfNeeded in the base fragment casts it to this type.
 */
public interface AutoPlayNextMovieInjector {
  void inject(AutoPlayNextMovieFragment fragment);
}
