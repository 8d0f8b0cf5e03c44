/*
 * Builds a SubtitleSettingsHolder over UserDefaultsStorage through
 * DomainModule.provideUserDefaultsUseCase, and returns it only after it passes a non-null check.
 */
package app.di3;

import app.player.subtitle.SubtitleSettingsHolder;
import userdefaults.UserDefaultsStorage;

public abstract class ServiceProvider implements dagger.internal.Factory {
    public static SubtitleSettingsHolder provide(DomainModule instance, UserDefaultsStorage userDefaultsStorage) {
        return (SubtitleSettingsHolder) dagger.internal.Preconditions.checkNotNullFromProvides(instance.provideUserDefaultsUseCase(userDefaultsStorage));
    }
}
