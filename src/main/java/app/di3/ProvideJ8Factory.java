package app.di3;

import android.content.Context;
import catfish.CatfishDataStore;

public abstract class ProvideJ8Factory implements Pf.d_2 {
    /**
     * Context is forwarded to provideCatfishDataStore on the menu component.
     */
    public static CatfishDataStore provide(final MenuComponent component, final Context context) {
        return (CatfishDataStore) Pf.c_2.c(component.provideCatfishDataStore(context));
    }
}
