/*
 * Stores a view model's fully qualified class name in a non-final public field.
 */
package com.ixdezo.tv.ui.details.assetDetails;

public abstract class AssetDetailsViewModelKey {

  public static String viewModelClassName = "com.ixdezo.tv.ui.details.assetDetails.AssetDetailsViewModel";
}
