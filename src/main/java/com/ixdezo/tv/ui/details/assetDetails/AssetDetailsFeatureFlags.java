/*
 * Always reports the asset details flag as on: isEnabled returns true.
 */
package com.ixdezo.tv.ui.details.assetDetails;

public abstract class AssetDetailsFeatureFlags {

  public static boolean isEnabled() {
    return true;
  }
}
