/*
 * Builds a SeasonGridBuilder from the AssetRepository, a ResourceProvider, a PaginationManager and
 * an ImagePoolMapper through DomainModule.provideAssetPagedUseCase.
 */
package app.di3;

import com.commonWildfire.dto.assets.mapper.ImagePoolMapper;
import com.brimetec.domain.asset.AssetRepository;
import resources.ResourceProvider;
import manager.wrapper.PaginationManager;
import app.assetdetails.SeasonGridBuilder;

public abstract class ImagePoolProvider implements dagger.internal.Factory {
    public static SeasonGridBuilder provide(DomainModule instance, AssetRepository assetRepository,
                                            ResourceProvider resourceProvider, PaginationManager paginationManager, ImagePoolMapper imagePoolMapper) {
        // All four inputs go through in declared order, and no paging state is kept here. The
        // module's result is null-checked, then cast.
        return (SeasonGridBuilder) dagger.internal.Preconditions.checkNotNullFromProvides(instance.provideAssetPagedUseCase(assetRepository, resourceProvider, paginationManager, imagePoolMapper));
    }
}
