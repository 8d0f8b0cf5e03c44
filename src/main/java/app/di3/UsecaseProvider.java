/*
 * Builds AssetDetailsUseCase from the AssetRepository, a raw asset-id map and a
 * ContentPreviewMapper through DomainModule.provideAssetVodUseCase.
 */
package app.di3;

import java.util.Map;
import com.brimetec.domain.asset.AssetRepository;
import asset.mapper.ContentPreviewMapper;
import com.ixdezo.tv.usecase.AssetDetailsUseCase;

public abstract class UsecaseProvider implements dagger.internal.Factory {
    public static AssetDetailsUseCase provide(DomainModule instance, AssetRepository assetRepository,
                                              Map assetIdsMap, ContentPreviewMapper contentPreviewMapper) {
        // Here the map goes second, while SubscriptionMapProvider passes its map first. A null
        // result throws before the cast.
        return (AssetDetailsUseCase) dagger.internal.Preconditions.checkNotNullFromProvides(instance.provideAssetVodUseCase(assetRepository, assetIdsMap, contentPreviewMapper));
    }
}
