/*
 * Builds the PurchaseConfirmationUseCase binding through the domain module's
 * provideUserPasswordUseCase from the profile repository, the password repository and the user
 * type provider.
 */
package app.di3;

import com.ixdezo.tv.usecase.PurchaseConfirmationUseCase;
import com.ixdezo.tv.util.UserTypeProvider;

import app.repository.UserPasswordRepository;

import profile.ProfileRepository;

public abstract class PurchaseConfirmationUseCaseFactory implements dagger.internal.Factory {
    public static PurchaseConfirmationUseCase providePurchaseConfirmationUseCase(DomainModule domainModule, ProfileRepository profileRepository, UserPasswordRepository userPasswordRepository, UserTypeProvider userTypeProvider) {
        // Three dependencies are forwarded unchanged; a null module result throws
        // NullPointerException, and a mismatched type fails the cast.
        return (PurchaseConfirmationUseCase) dagger.internal.Preconditions.checkNotNullFromProvides(
                domainModule.provideUserPasswordUseCase(profileRepository, userPasswordRepository, userTypeProvider)
        );
    }
}
