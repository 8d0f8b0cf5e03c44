/*
 * Creates the CheckUserBlockedUseCase from a ProfileRepository and a ProfileManager through
 * DomainModule, and rejects a null module result with NullPointerException.
 */
package app.di3;

import com.ixdezo.tv.ui.profile.usecase.CheckUserBlockedUseCase;
import com.brimetec.data.local.ProfileManager;
import profile.ProfileRepository;

public abstract class CheckUserBlockedUseCaseProvider implements dagger.internal.Factory {
    public static CheckUserBlockedUseCase provide(DomainModule instance, ProfileRepository profileRepository,
                                                  ProfileManager profileManager) {
        // The repository goes first and the manager second, matching
        // provideCheckUserBlockedUseCase.
        return (CheckUserBlockedUseCase) dagger.internal.Preconditions.checkNotNullFromProvides(instance.provideCheckUserBlockedUseCase(profileRepository, profileManager));
    }
}
