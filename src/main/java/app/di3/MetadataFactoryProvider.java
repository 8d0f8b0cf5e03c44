/*
 * Returns the MetadataFactory produced by PlayerModule.provideMediaSettingsStore, which takes no
 * inputs, after a null check.
 */
package app.di3;

import dagger.internal.Preconditions;
import javax.inject.Provider;
import playback.metadata.MetadataFactory;

public abstract class MetadataFactoryProvider implements Provider {
    public static MetadataFactory provide(PlayerModule playerModule) {
        return Preconditions.checkNotNull(playerModule.provideMediaSettingsStore());
    }
}
