/*
 * Supplies a TrailerLastLocationStore from UiModule, using only the module.
 */
package app.di3;

import com.ixdezo.tv.ui.details.assetDetails.util.TrailerLastLocationStore;

public abstract class TrailerLastLocationStoreProvider implements dagger.internal.Factory {
    /**
     * If the module returns null, checkNotNullFromProvides throws a NullPointerException.
     */
    public static TrailerLastLocationStore provide(UiModule instance) {
        // Takes no collaborators. UiModule.provideAssetDetailsUtil supplies the
        // TrailerLastLocationStore by itself.
        return dagger.internal.Preconditions.checkNotNullFromProvides(instance.provideAssetDetailsUtil());
    }
}
