package app.di3;

import com.brimetec.data.local.LocalStorage;
import com.brimetec.data.local.ProfileManager;

public abstract class LocalStorageProvider implements Pf.d_2 {
    public static LocalStorage provide(AccountComponent instance, ProfileManager profileManager) {
        // AccountComponent builds the LocalStorage from the ProfileManager.
        return (LocalStorage) Pf.c_2.c(instance.provideLocalStorage(profileManager));
    }
}
