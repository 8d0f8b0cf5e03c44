package app.di3;

import com.ixdezo.tv.ui.details.assetDetails.util.TrailerLastLocationStore;

public abstract class AssetDetailsUtilProvider implements Pf.d_2 {
    public static TrailerLastLocationStore provide(UiModule instance) {
        // Takes no collaborators. UiModule.provideAssetDetailsUtil supplies the
        // TrailerLastLocationStore by itself.
        return (TrailerLastLocationStore) Pf.c_2.c(instance.provideAssetDetailsUtil());
    }
}
