/*
 * Exposes an AuthInteractor as an AuthUseCase through DomainModule.provideAuthUseCase, and throws
 * NullPointerException if the module returns null.
 */
package app.di3;

import com.ixdezo.tv.usecase.AuthInteractor;
import com.ixdezo.tv.usecase.AuthUseCase;

public abstract class AuthInteractorProvider implements dagger.internal.Factory {
    public static AuthUseCase provide(DomainModule instance, AuthInteractor authInteractor) {
        return (AuthUseCase) dagger.internal.Preconditions.checkNotNullFromProvides(instance.provideAuthUseCase(authInteractor));
    }
}
