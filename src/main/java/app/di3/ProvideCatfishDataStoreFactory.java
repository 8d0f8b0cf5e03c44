/*
 * Asks the menu component for the CatfishDataStore built with the given Android Context; a null
 * result throws NullPointerException.
 */
package app.di3;

import android.content.Context;
import app.catfish.CatfishDataStore;

public abstract class ProvideCatfishDataStoreFactory implements dagger.internal.Factory {
    public static CatfishDataStore provide(final MenuComponent component, final Context context) {
        return dagger.internal.Preconditions.checkNotNullFromProvides(component.provideCatfishDataStore(context));
    }
}
