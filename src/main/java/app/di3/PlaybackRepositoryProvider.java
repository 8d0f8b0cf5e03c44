package app.di3;

import login.LoginRepository;
import profile.ProfileRepository;
import app.freeaccess.FeatureToggleManager;
import auth2.AuthStatusProvider;

public abstract class PlaybackRepositoryProvider implements Pf.d_2 {
    public static AuthStatusProvider provide(UiModule instance, LoginRepository loginRepository,
                                             ProfileRepository profileRepository, FeatureToggleManager featureToggleManager) {
        // Returns the AuthStatusProvider from provideUserSessionState. It is fed by the login and
        // profile repositories and the feature toggles.
        return (AuthStatusProvider) Pf.c_2.c(instance.provideUserSessionState(loginRepository, profileRepository, featureToggleManager));
    }
}
