/*
 * Supplies a UserAge21AutoConfirmationUseCase that DomainModule builds from the profile repository
 * and the profile manager, for generated dependency-injection code to call.
 */
package app.di3;

import dagger.internal.Preconditions;
import javax.inject.Provider;
import profile.ProfileRepository;
import com.ixdezo.tv.ui.live.age_verification.use_cases.UserAge21AutoConfirmationUseCase;
import com.brimetec.data.local.ProfileManager;

public abstract class AgeVerificationUseCaseProvider implements Provider {
       public static UserAge21AutoConfirmationUseCase provideAgeVerificationUseCase(DomainModule instance, ProfileRepository profileRepository, ProfileManager profileManager) {
              // checkNotNull turns a null from the module into a NullPointerException at injection
              // time, so consumers never receive null.
              return Preconditions.checkNotNull(instance.provideUserAge21AutoConfirmationUseCase(profileRepository, profileManager));
           }

}
