/*
 * Builds a VodDetailsLoader through DomainModule.provideVodRelatedUseCase from seven inputs: an
 * asset-id map, a ContentFetcher, the AssetRepository, a ContentPreviewMapper, a ContentMapper, an
 * AssetPurchaseInvalidator and a RelatedAssetsConfig. SubscriptionRepositoryProvider takes the
 * resulting loader and wraps it into an AssetDetailsMetaLoader.
 */
package app.di3;

import java.util.Map;
import com.ixdezo.tv.cache.ContentFetcher;
import com.brimetec.domain.asset.AssetRepository;
import asset.mapper.ContentPreviewMapper;
import app.label.ContentMapper;
import app.purchase.cache.AssetPurchaseInvalidator;
import com.ixdezo.tv.usecase.RelatedAssetsConfig;
import app.assetdetails.VodDetailsLoader;

public abstract class SubscriptionMapProvider implements dagger.internal.Factory {
    /**
     * The Map is raw, so its key and value types are not checked at this call. It is passed on as
     * given, and the seven inputs keep their declared order.
     */
    public static VodDetailsLoader provide(DomainModule instance, Map assetIdsMap,
                                           ContentFetcher contentFetcher, AssetRepository assetRepository,
                                           ContentPreviewMapper contentPreviewMapper, ContentMapper mapper,
                                           AssetPurchaseInvalidator assetPurchaseInvalidator, RelatedAssetsConfig relatedAssetsConfig) {
        return (VodDetailsLoader) dagger.internal.Preconditions.checkNotNullFromProvides(instance.provideVodRelatedUseCase(assetIdsMap, contentFetcher, assetRepository, contentPreviewMapper, mapper, assetPurchaseInvalidator, relatedAssetsConfig));
    }
}
