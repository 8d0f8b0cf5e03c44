package com.ixdezo.tv.ui.vod.control;

/**
 * Implemented by the object generatedComponent() returns; injectIfNeeded in the base fragment casts it to this type.
 */
public interface VideoPlaybackControlInjector {
  void inject(VideoPlaybackControlGlueFragment fragment);
}
