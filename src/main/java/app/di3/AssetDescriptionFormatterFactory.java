/*
 * Supplies the AssetDescriptionFormatter binding from the data module's
 * provideSubscriptionDetailsMapper, which receives the resource provider; a null result throws
 * NullPointerException instead of being injected.
 */
package app.di3;

import asset.description.AssetDescriptionFormatter;

import resources.ResourceProvider;

public abstract class AssetDescriptionFormatterFactory implements dagger.internal.Factory {
    public static AssetDescriptionFormatter provideAssetDescriptionFormatter(DataModule dataModule, ResourceProvider resourceProvider) {
        return dagger.internal.Preconditions.checkNotNullFromProvides(
                dataModule.provideSubscriptionDetailsMapper(resourceProvider)
        );
    }
}
