/*
 * Creates GetProfileSettingItemsUseCase from a ProfileRepository through
 * DomainModule.provideProfileUseCase, and casts the result after it passes the non-null check.
 */
package app.di3;

import profile.ProfileRepository;
import com.ixdezo.tv.ui.profile.usecase.GetProfileSettingItemsUseCase;

public abstract class ProfileUseCaseProvider implements dagger.internal.Factory {
    public static GetProfileSettingItemsUseCase provide(DomainModule instance, ProfileRepository profileRepository) {
        return (GetProfileSettingItemsUseCase) dagger.internal.Preconditions.checkNotNullFromProvides(instance.provideProfileUseCase(profileRepository));
    }
}
