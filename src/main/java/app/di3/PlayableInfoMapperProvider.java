/*
 * Builds a PlayableInfoMapper from a UserDefaultsStorage by calling
 * PlayerModule.provideSettingsRepository, then null-checks the result so that null never reaches
 * injection.
 */
package app.di3;

import userdefaults.UserDefaultsStorage;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import app.player.source.PlayableInfoMapper;

public abstract class PlayableInfoMapperProvider implements Provider {
    public static PlayableInfoMapper provide(PlayerModule playerModule, UserDefaultsStorage userDefaultsStorage) {
        return Preconditions.checkNotNull(playerModule.provideSettingsRepository(userDefaultsStorage));
    }
}
