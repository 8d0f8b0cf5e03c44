/*
 * Builds the ProfileRepository binding through the account component from the ApiService,
 * SettingsReader, LivePrefs and LocalCache.
 */
package app.di3;

import api.ApiService;

import app.settings.LivePrefs;
import app.settings.SettingsReader;

import profile.LocalCache;
import profile.ProfileRepository;

public abstract class ProfileRepositoryFactory implements dagger.internal.Factory {
    public static ProfileRepository provideProfileRepository(AccountComponent accountComponent, ApiService apiService, SettingsReader settingsReader, LivePrefs livePrefs, LocalCache localCache) {
        // Arguments follow the component method's order; a null result throws NullPointerException
        // before the cast.
        return (ProfileRepository) dagger.internal.Preconditions.checkNotNullFromProvides(
                accountComponent.provideProfileRepository(apiService, settingsReader, livePrefs, localCache)
        );
    }
}
