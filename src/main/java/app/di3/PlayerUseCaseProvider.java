/*
 * Produces a VirtualAudioTrackPlugin through the static
 * PlayerModulePluginsKt.provideVodPlaybackHelper. The PlayerModule is the first argument, followed
 * by asset details, the playback session store, the live repository and the remote config facade.
 */
package app.di3;

import dagger.internal.Preconditions;
import javax.inject.Provider;
import app.player.session.PlaybackSessionStore;
import com.ixdezo.config.firebase.RemoteConfigFacade;
import app.player.plugin.VirtualAudioTrackPlugin;
import com.ixdezo.tv.usecase.AssetDetailsUseCase;
import live.LiveRepository;

public abstract class PlayerUseCaseProvider implements Provider {
       public static VirtualAudioTrackPlugin providePlayerUseCase(PlayerModule instance, AssetDetailsUseCase assetDetailsUseCase, PlaybackSessionStore playbackSessionStore, LiveRepository liveRepository, RemoteConfigFacade remoteConfigFacade) {
              // The PlaybackSessionStore type is also an input of VodUseCaseProvider; a null
              // plugin throws NullPointerException.
              return Preconditions.checkNotNull(PlayerModulePluginsKt.provideVodPlaybackHelper(instance, assetDetailsUseCase, playbackSessionStore, liveRepository, remoteConfigFacade));
           }

}
