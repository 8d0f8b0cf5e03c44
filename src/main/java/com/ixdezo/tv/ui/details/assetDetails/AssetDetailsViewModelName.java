/*
 * Keeps the asset details view model's fully qualified class name in a reassignable static field.
 */
package com.ixdezo.tv.ui.details.assetDetails;

public abstract class AssetDetailsViewModelName {

  public static String viewModelClassName = "com.ixdezo.tv.ui.details.assetDetails.AssetDetailsViewModel";
}
