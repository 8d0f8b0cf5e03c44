/*
 * Contract that VodPlaybackActivityBase casts the generated component to when it injects a
 * VodPlaybackActivity.
 */
package com.ixdezo.tv.ui.vod;

public interface VodPlaybackActivityInjector {
  void injectActivity(VodPlaybackActivity vodPlaybackActivity);
}
