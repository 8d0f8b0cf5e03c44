package com.ixdezo.tv.ui.details.assetDetails;

/**
 * The object returned by generatedComponent() is cast to this type to fill the fragment's fields.
 */
public abstract interface AssetDetailsGridFragmentInjector {
   void inject(AssetDetailsGridFragment fragment);
}
