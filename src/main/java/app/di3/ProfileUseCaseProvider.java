package app.di3;

import profile.ProfileRepository;
import com.ixdezo.tv.ui.profile.usecase.GetProfileSettingItemsUseCase;

public abstract class ProfileUseCaseProvider implements Pf.d_2 {
    public static GetProfileSettingItemsUseCase provide(DomainModule instance, ProfileRepository profileRepository) {
        // GetProfileSettingItemsUseCase is built from the ProfileRepository alone.
        return (GetProfileSettingItemsUseCase) Pf.c_2.c(instance.provideProfileUseCase(profileRepository));
    }
}
