/*
 * Contract that VodPlaybackFragmentBase casts the generated component to when it injects a
 * VodPlaybackFragment.
 */
package com.ixdezo.tv.ui.vod;

public interface VodPlaybackFragmentInjector {
  void injectFragment(VodPlaybackFragment vodPlaybackFragment);
}
