/*
 * Exposes the concrete debug-view data store as its PlayerDebugViewPreferences type by passing it
 * through AppModule.bindPlayerDebugPreferences.
 */
package app.di4;

import com.ixdezo.tv.ui.settings.preferences.player.PlayerDebugViewDebugViewDataStoreImpl;
import com.ixdezo.tv.ui.settings.preferences.player.PlayerDebugViewPreferences;

import dagger.internal.Preconditions;
import javax.inject.Provider;

public abstract class PlayerDebugViewPreferencesModule implements Provider {
    /**
     * Takes the concrete data store and returns the PlayerDebugViewPreferences type from
     * bindPlayerDebugPreferences.
     */
    public static PlayerDebugViewPreferences providePlayerSettings(AppModule appComponent,
        PlayerDebugViewDebugViewDataStoreImpl store) {
        // checkNotNull throws a NullPointerException on a null result, so consumers never receive
        // null.
        return Preconditions.checkNotNull(appComponent.bindPlayerDebugPreferences(store));
    }
}
