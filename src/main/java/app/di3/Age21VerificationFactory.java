/*
 * Builds the Age21VerificationUseCase binding by passing the profile repository and then the
 * profile manager to the domain module.
 */
package app.di3;

import com.ixdezo.tv.ui.settings.preferences.age_verification.Age21VerificationUseCase;
import com.brimetec.data.local.ProfileManager;

import profile.ProfileRepository;

public abstract class Age21VerificationFactory implements dagger.internal.Factory {
    public static Age21VerificationUseCase provideAge21VerificationUseCase(DomainModule domainModule, ProfileRepository profileRepository, ProfileManager profileManager) {
        // The cast narrows the null-checked value to the declared return type; a value of a
        // different runtime type fails here with ClassCastException.
        return (Age21VerificationUseCase) dagger.internal.Preconditions.checkNotNullFromProvides(
                domainModule.provideAge21VerificationUseCase(profileRepository, profileManager)
        );
    }
}
