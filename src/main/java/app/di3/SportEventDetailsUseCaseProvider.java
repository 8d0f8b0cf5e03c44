/*
 * Produces the SportEventRowPreviewFactory via DomainModule.provideSportEventDetailsGridUseCase
 * from a ResourceProvider, a ContentMapper and a SportEventControlPanelMapper.
 */
package app.di3;

import app.asset.controlpanel.SportEventControlPanelMapper;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import app.label.ContentMapper;
import com.ixdezo.tv.ui.details.sportEventDetails.useCase.SportEventRowPreviewFactory;
import resources.ResourceProvider;

public abstract class SportEventDetailsUseCaseProvider implements Provider {
       public static SportEventRowPreviewFactory provideSportEventDetailsUseCase(DomainModule instance, ResourceProvider resourceProvider, ContentMapper contentMapper, SportEventControlPanelMapper sportEventControlPanelMapper) {
              // The three inputs go through in the order received; a null factory makes
              // checkNotNull throw NullPointerException.
              return Preconditions.checkNotNull(instance.provideSportEventDetailsGridUseCase(resourceProvider, contentMapper, sportEventControlPanelMapper));
           }

}
