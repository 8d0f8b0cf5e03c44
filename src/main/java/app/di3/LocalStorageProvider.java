/*
 * Supplies the LocalStorage that AccountComponent builds over a ProfileManager, and throws
 * NullPointerException if the component's method returns null.
 */
package app.di3;

import com.brimetec.data.local.LocalStorage;
import com.brimetec.data.local.ProfileManager;

public abstract class LocalStorageProvider implements dagger.internal.Factory {
    public static LocalStorage provide(AccountComponent instance, ProfileManager profileManager) {
        return dagger.internal.Preconditions.checkNotNullFromProvides(instance.provideLocalStorage(profileManager));
    }
}
