package app.di3;

import com.ixdezo.tv.usecase.AuthInteractor;
import com.ixdezo.tv.usecase.AuthUseCase;

public abstract class AuthInteractorProvider implements Pf.d_2 {
    public static AuthUseCase provide(DomainModule instance, AuthInteractor authInteractor) {
        // Takes an AuthInteractor and returns the AuthUseCase built over it.
        return (AuthUseCase) Pf.c_2.c(instance.provideAuthUseCase(authInteractor));
    }
}
