/*
 * Binds ChannelPreviewMapper, built from the resource provider and the feature toggle manager that
 * Dagger supplies.
 */
package app.di2

import app.freeaccess.FeatureToggleManager
import dagger.Module
import dagger.Provides
import resources.ResourceProvider
import tv.live.epg.ChannelPreviewMapper

@Module
class FeatureToggleModule {

    /**
     * Dagger resolves this binding by its return type, ChannelPreviewMapper, not by the method
     * name.
     */
    @Provides
    fun provideFeatureToggleRepository(
        resourcesProvider: ResourceProvider,
        featureToggleManager: FeatureToggleManager
    ): ChannelPreviewMapper {
        return ChannelPreviewMapper(resourcesProvider, featureToggleManager)
    }
}
