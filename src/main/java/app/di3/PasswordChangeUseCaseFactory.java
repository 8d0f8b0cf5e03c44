/*
 * Supplies the PasswordChangeUseCase binding by passing the UserPasswordRepository to the domain
 * module's providePasswordUseCase, then null-checking and casting the returned value.
 */
package app.di3;

import app.repository.UserPasswordRepository;

import password.change.PasswordChangeUseCase;

public abstract class PasswordChangeUseCaseFactory implements dagger.internal.Factory {
    public static PasswordChangeUseCase providePasswordChangeUseCase(DomainModule domainModule, UserPasswordRepository userPasswordRepository) {
        return (PasswordChangeUseCase) dagger.internal.Preconditions.checkNotNullFromProvides(
                domainModule.providePasswordUseCase(userPasswordRepository)
        );
    }
}
