package com.ixdezo.tv.ui.splashscreen;

public interface SplashFragmentInjector {
  /**
   * SplashFragmentBase casts its component to this type to inject itself.
   */
  void injectFragment(SplashFragment splashFragment);
}
