/*
 * Builds the AuthSuccessUseCase binding by giving the domain module the login and profile
 * repositories, the recommendation scheduler, the content area sync use case, the menu stack
 * repository and the age auto-confirmation use case.
 */
package app.di3;

import com.ixdezo.tv.ui.live.age_verification.use_cases.UserAge21AutoConfirmationUseCase;
import com.ixdezo.tv.usecase.AuthSuccessUseCase;
import com.ixdezo.tv.usecase.ContentAreasSyncUseCase;

import com.brimetec.domain.auth.LoginRepository;

import menustack.MenuStackDataRepository;

import profile.ProfileRepository;

import recommendation.RecommendationUpdateScheduler;

public abstract class AuthSuccessFactory implements dagger.internal.Factory {
    /**
     * Six dependencies are forwarded unchanged and in declared order; the domain module instance
     * comes first because the method is static.
     */
    public static AuthSuccessUseCase provideAuthSuccessUseCase(DomainModule domainModule, LoginRepository loginRepository, ProfileRepository profileRepository, RecommendationUpdateScheduler recommendationUpdateScheduler, ContentAreasSyncUseCase contentAreasSyncUseCase, MenuStackDataRepository menuStackDataRepository, UserAge21AutoConfirmationUseCase userAge21AutoConfirmationUseCase) {
        // A null module result throws NullPointerException before the cast is reached.
        return (AuthSuccessUseCase) dagger.internal.Preconditions.checkNotNullFromProvides(
                domainModule.provideAuthSuccessUseCase(loginRepository, profileRepository, recommendationUpdateScheduler, contentAreasSyncUseCase, menuStackDataRepository, userAge21AutoConfirmationUseCase)
        );
    }
}
