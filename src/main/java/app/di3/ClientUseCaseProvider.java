/*
 * Provides a UserPasswordRepository that AccountComponent builds from the ApiService; a null
 * repository raises NullPointerException instead of being injected.
 */
package app.di3;

import app.api.ApiService;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import app.repository.UserPasswordRepository;

public abstract class ClientUseCaseProvider implements Provider {
       public static UserPasswordRepository provideClientUseCase(AccountComponent instance, ApiService apiService) {
              return Preconditions.checkNotNull(instance.provideUserPasswordRepository(apiService));
           }

}
