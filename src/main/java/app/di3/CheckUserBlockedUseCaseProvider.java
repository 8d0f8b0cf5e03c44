package app.di3;

import com.ixdezo.tv.ui.profile.usecase.CheckUserBlockedUseCase;
import com.brimetec.data.local.ProfileManager;
import profile.ProfileRepository;

public abstract class CheckUserBlockedUseCaseProvider implements Pf.d_2 {
    public static CheckUserBlockedUseCase provide(DomainModule instance, ProfileRepository profileRepository,
                                                  ProfileManager profileManager) {
        // CheckUserBlockedUseCase takes both the ProfileRepository and the ProfileManager, passed
        // in that order.
        return (CheckUserBlockedUseCase) Pf.c_2.c(instance.provideCheckUserBlockedUseCase(profileRepository, profileManager));
    }
}
