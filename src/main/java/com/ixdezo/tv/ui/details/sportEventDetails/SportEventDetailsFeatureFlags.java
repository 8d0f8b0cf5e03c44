/*
 * Hard-wired flag: isEnabled returns true on every call.
 */
package com.ixdezo.tv.ui.details.sportEventDetails;

public abstract class SportEventDetailsFeatureFlags {

  public static boolean isEnabled() {
    return true;
  }
}
