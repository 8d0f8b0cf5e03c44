/*
 * Supplies an AuthStatusProvider from UiModule.provideUserSessionState, built over a
 * LoginRepository, a ProfileRepository and a FeatureToggleManager.
 */
package app.di3;

import com.brimetec.domain.auth.LoginRepository;
import profile.ProfileRepository;
import app.freeaccess.FeatureToggleManager;
import auth2.AuthStatusProvider;

public abstract class PlaybackRepositoryProvider implements dagger.internal.Factory {
    public static AuthStatusProvider provide(UiModule instance, LoginRepository loginRepository,
                                             ProfileRepository profileRepository, FeatureToggleManager featureToggleManager) {
        // The three inputs go through in declared order. No cast is applied here, and a null
        // result throws NullPointerException.
        return dagger.internal.Preconditions.checkNotNullFromProvides(instance.provideUserSessionState(loginRepository, profileRepository, featureToggleManager));
    }
}
