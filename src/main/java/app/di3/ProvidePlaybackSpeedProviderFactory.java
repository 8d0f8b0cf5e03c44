/*
 * Supplies a PlaybackSpeedProvider through PlayerModule.provideDefaultPlaybackSpeedProvider. The
 * module builds it from the profile repository, the decrease-speed repository and the remote
 * config facade.
 */
package app.di3;

import decreasespeed.DecreaseSpeedFirestoreRepository;
import profile.ProfileRepository;
import com.ixdezo.config.firebase.RemoteConfigFacade;
import playback.PlaybackSpeedProvider;

public abstract class ProvidePlaybackSpeedProviderFactory implements dagger.internal.Factory {
    /**
     * Forwards the profile, speed and remote-config dependencies in declaration order to
     * provideDefaultPlaybackSpeedProvider.
     */
    public static PlaybackSpeedProvider provide(
		    final PlayerModule module,
		    final ProfileRepository profileRepository,
		    final DecreaseSpeedFirestoreRepository decreaseSpeedRepository,
		    final RemoteConfigFacade remoteConfigFacade) {
        // If the module returns null, checkNotNullFromProvides throws a NullPointerException, so
        // any speed provider handed on from here is non-null.
        return dagger.internal.Preconditions.checkNotNullFromProvides(module.provideDefaultPlaybackSpeedProvider(profileRepository,
                decreaseSpeedRepository,
                remoteConfigFacade));
    }
}
