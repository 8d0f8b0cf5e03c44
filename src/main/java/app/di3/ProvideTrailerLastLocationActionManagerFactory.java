/*
 * Supplies the UI module's TrailerLastLocationActionManager and takes no other input; Dagger's
 * check throws NullPointerException on a null result.
 */
package app.di3;

import com.ixdezo.tv.ui.details.assetDetails.util.TrailerLastLocationActionManager;

public abstract class ProvideTrailerLastLocationActionManagerFactory implements dagger.internal.Factory {
    public static TrailerLastLocationActionManager provide(final UiModule module) {
        return dagger.internal.Preconditions.checkNotNullFromProvides(module.provideTrailerLocationManager());
    }
}
