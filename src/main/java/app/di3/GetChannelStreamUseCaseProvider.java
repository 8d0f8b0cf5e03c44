/*
 * Builds the GetChannelStreamUseCase through DomainModule.provideChannelStreamUseCase from the
 * playable info repository, playback session store, feature toggle manager and user type provider,
 * in declared order. A null result from the module throws NullPointerException here, so callers
 * never receive null.
 */
package app.di3;

import app.session.PlaybackSessionStore;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import app.freeaccess.FeatureToggleManager;
import com.ixdezo.tv.usecase.GetChannelStreamUseCase;
import com.ixdezo.tv.util.UserTypeProvider;
import app.playable.PlayableInfoRepository;

public abstract class GetChannelStreamUseCaseProvider implements Provider {
    public static GetChannelStreamUseCase provide(DomainModule domainModule, PlayableInfoRepository playableInfoRepository, PlaybackSessionStore playbackSessionStore, FeatureToggleManager featureToggleManager, UserTypeProvider userTypeProvider) {
        return (GetChannelStreamUseCase) Preconditions.checkNotNull(domainModule.provideChannelStreamUseCase(playableInfoRepository, playbackSessionStore, featureToggleManager, userTypeProvider));
    }
}
