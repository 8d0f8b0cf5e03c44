package app.di3;

import app.assetdetails.AssetDetailsRowMapper;
import app.label.ContentMapper;
import app.details.mapping.ControlPanelMapper;
import resources.ResourceProvider;

public abstract class ContentUseCaseProvider implements Pf.d_2 {
    public static AssetDetailsRowMapper provide(DomainModule instance, ResourceProvider resourceProvider,
                                                ContentMapper contentMapper, ControlPanelMapper controlPanelMapper) {
        // Returns the AssetDetailsRowMapper made by provideVodControlPanelDataUseCase from the
        // resources, the content mapper and the control panel mapper.
        return (AssetDetailsRowMapper) Pf.c_2.c(instance.provideVodControlPanelDataUseCase(resourceProvider, contentMapper, controlPanelMapper));
    }
}
