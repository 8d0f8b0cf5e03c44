package app.di3;

import inject.NullChecks;
import inject.Provider;
import playback.metadata.MetadataFactory;

public abstract class MetadataFactoryProvider implements Provider {
    /**
     * The MetadataFactory comes from PlayerModule.provideMediaSettingsStore, which takes no
     * arguments.
     */
    public static MetadataFactory provide(PlayerModule playerModule) {
        return (MetadataFactory) NullChecks.checkNotNull(playerModule.provideMediaSettingsStore());
    }
}
