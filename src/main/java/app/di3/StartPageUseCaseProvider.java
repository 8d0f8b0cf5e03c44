/*
 * Returns the StartPageUseCase that DomainModule creates from StartPagePreferences.
 */
package app.di3;

import dagger.internal.Preconditions;
import javax.inject.Provider;
import com.ixdezo.tv.ui.settings.preferences.startpage.StartPagePreferences;
import com.ixdezo.tv.ui.splashscreen.useCases.StartPageUseCase;

public abstract class StartPageUseCaseProvider implements Provider {
       public static StartPageUseCase provideStartPageUseCase(DomainModule instance, StartPagePreferences startPagePreferences) {
              // A null use case raises NullPointerException instead of being injected.
              return Preconditions.checkNotNull(instance.provideStartPageUseCase(startPagePreferences));
           }

}
