/*
 * Creates an AssetDetailsRowMapper from a ResourceProvider, a ContentMapper and a
 * ControlPanelMapper by calling DomainModule.provideVodControlPanelDataUseCase.
 */
package app.di3;

import app.assetdetails.AssetDetailsRowMapper;
import app.label.ContentMapper;
import app.details.mapping.ControlPanelMapper;
import resources.ResourceProvider;

public abstract class ContentUseCaseProvider implements dagger.internal.Factory {
    public static AssetDetailsRowMapper provide(DomainModule instance, ResourceProvider resourceProvider,
                                                ContentMapper contentMapper, ControlPanelMapper controlPanelMapper) {
        // The ControlPanelMapper input is a type that SearchRepositoryProvider returns. The
        // module's result is null-checked, then cast.
        return (AssetDetailsRowMapper) dagger.internal.Preconditions.checkNotNullFromProvides(instance.provideVodControlPanelDataUseCase(resourceProvider, contentMapper, controlPanelMapper));
    }
}
