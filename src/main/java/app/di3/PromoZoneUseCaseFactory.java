/*
 * Builds the PromoZoneUseCase binding through the domain module's providePromoUseCase from a
 * ContentFetcher and a ContentPreviewMapper.
 */
package app.di3;

import com.ixdezo.tv.cache.ContentFetcher;
import com.ixdezo.tv.usecase.PromoZoneUseCase;

import asset.mapper.ContentPreviewMapper;

public abstract class PromoZoneUseCaseFactory implements dagger.internal.Factory {
    public static PromoZoneUseCase providePromoZoneUseCase(DomainModule domainModule, ContentFetcher contentFetcher, ContentPreviewMapper contentPreviewMapper) {
        // A null result throws NullPointerException before the cast.
        return (PromoZoneUseCase) dagger.internal.Preconditions.checkNotNullFromProvides(
                domainModule.providePromoUseCase(contentFetcher, contentPreviewMapper)
        );
    }
}
