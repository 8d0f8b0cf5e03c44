package app.di3;

import app.player.subtitle.SubtitleSettingsHolder;
import userdefaults.UserDefaultsStorage;

public abstract class ServiceProvider implements Pf.d_2 {
    public static SubtitleSettingsHolder provide(DomainModule instance, UserDefaultsStorage userDefaultsStorage) {
        // The SubtitleSettingsHolder comes from provideUserDefaultsUseCase over the
        // UserDefaultsStorage.
        return (SubtitleSettingsHolder) Pf.c_2.c(instance.provideUserDefaultsUseCase(userDefaultsStorage));
    }
}
