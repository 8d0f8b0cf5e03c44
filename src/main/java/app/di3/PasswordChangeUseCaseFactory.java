package app.di3;

import credentials.UserPasswordRepository;

import password.change.PasswordChangeUseCase;

public abstract class PasswordChangeUseCaseFactory implements Pf.d_2 {
    /**
     * Only the password repository is forwarded. The domain module builds the use case from it.
     */
    public static PasswordChangeUseCase providePasswordChangeUseCase(DomainModule domainModule, UserPasswordRepository userPasswordRepository) {
        // The cast throws unless the result is a PasswordChangeUseCase.
        return (PasswordChangeUseCase) Pf.c_2.c(
                domainModule.providePasswordUseCase(userPasswordRepository)
        );
    }
}
