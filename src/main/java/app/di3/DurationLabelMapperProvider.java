/*
 * Asks DataModule.provideDurationLabelMapper for a ProfileMapper2 built from a ResourceProvider
 * and returns it after Preconditions.checkNotNull, which throws on null.
 */
package app.di3;

import dagger.internal.Preconditions;
import javax.inject.Provider;
import app.label.ProfileMapper2;
import resources.ResourceProvider;

public abstract class DurationLabelMapperProvider implements Provider {
    public static ProfileMapper2 provide(DataModule dataModule, ResourceProvider resourceProvider) {
        return Preconditions.checkNotNull(dataModule.provideDurationLabelMapper(resourceProvider));
    }
}
