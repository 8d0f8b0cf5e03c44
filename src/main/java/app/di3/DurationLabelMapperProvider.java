package app.di3;

import inject.NullChecks;
import inject.Provider;
import app.label.ProfileMapper2;
import resources.ResourceProvider;

public abstract class DurationLabelMapperProvider implements Provider {
    /**
     * Returns ProfileMapper2, which DataModule.provideDurationLabelMapper builds from the
     * ResourceProvider.
     */
    public static ProfileMapper2 provide(DataModule dataModule, ResourceProvider resourceProvider) {
        return (ProfileMapper2) NullChecks.checkNotNull(dataModule.provideDurationLabelMapper(resourceProvider));
    }
}
