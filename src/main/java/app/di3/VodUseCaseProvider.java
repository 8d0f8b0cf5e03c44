/*
 * Builds the VodPlayableInfoLoader through DomainModule.provideVodInteractor from the playback
 * session store, the playable info repository, the asset repository, a LastLocationHandler and the
 * FeatureToggleManager.
 */
package app.di3;

import com.brimetec.domain.asset.AssetRepository;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import app.freeaccess.FeatureToggleManager;
import app.playable.PlayableInfoRepository;
import app.player.session.PlaybackSessionStore;
import com.ixdezo.tv.player.lastlocation.LastLocationHandler;
import com.ixdezo.tv.ui.vod.VodPlayableInfoLoader;

public abstract class VodUseCaseProvider implements Provider {
       public static VodPlayableInfoLoader provideVodUseCase(DomainModule instance, PlaybackSessionStore playbackSessionStore, PlayableInfoRepository playableInfoRepository, AssetRepository assetRepository, LastLocationHandler lastLocationHandler, FeatureToggleManager featureToggleManager) {
              // The five dependencies are forwarded in the order received; a null loader makes
              // checkNotNull throw NullPointerException.
              return Preconditions.checkNotNull(instance.provideVodInteractor(playbackSessionStore, playableInfoRepository, assetRepository, lastLocationHandler, featureToggleManager));
           }

}
