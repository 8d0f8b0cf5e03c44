/*
 * Contract that SplashActivityBase casts the generated component to when it injects a
 * SplashActivity.
 */
package com.ixdezo.tv.ui.splashscreen;

public interface SplashActivityInjector {
  void injectActivity(SplashActivity splashActivity);
}
