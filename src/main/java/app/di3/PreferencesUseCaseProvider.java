/*
 * Builds a RecommendationUpdateScheduler via DomainModule.provideRecommendationsUseCase from a
 * recommendation content loader, the content group repository, Android SharedPreferences, the
 * login repository, a WorkManagerProvider and the remote config facade.
 */
package app.di3;

import android.content.SharedPreferences;
import com.brimetec.domain.auth.LoginRepository;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import app.data.contentgroup.ContentGroupRepository;
import com.ixdezo.config.firebase.RemoteConfigFacade;
import work.WorkManagerProvider;
import recommendation.RecommendationContentLoader;
import recommendation.RecommendationUpdateScheduler;

public abstract class PreferencesUseCaseProvider implements Provider {
       public static RecommendationUpdateScheduler providePreferencesUseCase(DomainModule instance, RecommendationContentLoader recommendationContentLoader, ContentGroupRepository contentGroupRepository, SharedPreferences sharedPreferences, LoginRepository loginRepository, WorkManagerProvider workManagerProvider, RemoteConfigFacade remoteConfigFacade) {
              // All six inputs are forwarded in the order received; the scheduler is returned
              // unchanged unless it is null, which throws NullPointerException.
              return Preconditions.checkNotNull(instance.provideRecommendationsUseCase(recommendationContentLoader, contentGroupRepository, sharedPreferences, loginRepository, workManagerProvider, remoteConfigFacade));
           }

}
