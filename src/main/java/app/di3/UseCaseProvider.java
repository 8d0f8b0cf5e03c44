/*
 * Builds the HorizontalMenuUseCase from a ContentGroupResource, a ContentAreaProvider and a
 * MenuPreviewFactory through DomainModule.provideCreateHorizontalMenuUseCase; UtilProvider returns
 * the ContentAreaProvider type taken here.
 */
package app.di3;

import com.ixdezo.tv.cache.resource.contentGroupData.ContentGroupResource;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import app.menu.preview.MenuPreviewFactory;
import com.ixdezo.tv.usecase.HorizontalMenuUseCase;
import com.ixdezo.tv.util.ContentAreaProvider;

public abstract class UseCaseProvider implements Provider {
       public static HorizontalMenuUseCase provideUseCase(DomainModule instance, ContentGroupResource contentGroupResource, ContentAreaProvider contentAreaProvider, MenuPreviewFactory menuPreviewFactory) {
              // A null use case raises NullPointerException.
              return Preconditions.checkNotNull(instance.provideCreateHorizontalMenuUseCase(contentGroupResource, contentAreaProvider, menuPreviewFactory));
           }

}
