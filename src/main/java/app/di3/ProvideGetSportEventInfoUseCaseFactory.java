/*
 * Creates GetSportEventInfoUseCase through the domain module from the domain AssetRepository, a
 * ContentPreviewMapper and the AssetPurchaseInvalidator, passed in that order. Dagger's check
 * throws NullPointerException on a null result before the value is cast to the return type.
 */
package app.di3;

import asset.mapper.ContentPreviewMapper;
import com.brimetec.domain.asset.AssetRepository;
import app.purchase.cache.AssetPurchaseInvalidator;
import com.ixdezo.tv.ui.details.sportEventDetails.useCase.GetSportEventInfoUseCase;

public abstract class ProvideGetSportEventInfoUseCaseFactory implements dagger.internal.Factory {
    public static GetSportEventInfoUseCase provide(
            final DomainModule domainModule,
            final AssetRepository assetRepository,
            final ContentPreviewMapper contentPreviewMapper,
            final AssetPurchaseInvalidator assetPurchaseInvalidator) {
        return (GetSportEventInfoUseCase) dagger.internal.Preconditions.checkNotNullFromProvides(domainModule.provideSportEventInfoUseCase(assetRepository, contentPreviewMapper, assetPurchaseInvalidator));
    }
}
