package app.di3;

import dagger.internal.Preconditions;
import javax.inject.Provider;
import android.content.Context;
import app.storage.preferences.AppPreferenceStore;

public abstract class AppPreferenceStoreProvider implements Provider {
    /**
     * Reads the store from MenuComponent.getAppPreferenceStore, passing the Context through. The
     * result is null-checked.
     */
    public static AppPreferenceStore provide(MenuComponent menuComponent, Context context) {
        return Preconditions.checkNotNull(menuComponent.getAppPreferenceStore(context));
    }
}
