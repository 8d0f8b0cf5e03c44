package com.ixdezo.tv.ui.details.assetDetails.more_info;

/**
 * The object returned by generatedComponent() is cast to this type to fill the fragment's fields.
 */
public abstract interface AssetMoreInfoFragmentInjector {
   void inject(AssetMoreInfoFragment fragment);
}
