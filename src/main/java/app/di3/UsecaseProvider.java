package app.di3;

import java.util.Map;
import catalog.AssetRepository;
import asset.mapper.ContentPreviewMapper;
import com.ixdezo.tv.usecase.AssetDetailsUseCase;

public abstract class UsecaseProvider implements Pf.d_2 {
    public static AssetDetailsUseCase provide(DomainModule instance, AssetRepository assetRepository,
                                              Map assetIdsMap, ContentPreviewMapper contentPreviewMapper) {
        // The raw assetIdsMap sits between the repository and the mapper, matching the order
        // provideAssetVodUseCase takes.
        return (AssetDetailsUseCase) Pf.c_2.c(instance.provideAssetVodUseCase(assetRepository, assetIdsMap, contentPreviewMapper));
    }
}
