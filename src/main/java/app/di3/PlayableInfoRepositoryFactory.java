/*
 * Supplies the PlayableInfoRepository binding from the account component, given the PlaybackApi
 * and a raw Map.
 */
package app.di3;

import java.util.Map;

import api.PlaybackApi;

import app.playable.PlayableInfoRepository;

public abstract class PlayableInfoRepositoryFactory implements dagger.internal.Factory {
    /**
     * The Map is raw, so its contents are not type-checked at this boundary.
     */
    public static PlayableInfoRepository providePlayableInfoRepository(AccountComponent accountComponent, PlaybackApi contentRemoteApi, Map map) {
        return dagger.internal.Preconditions.checkNotNullFromProvides(
                accountComponent.providePlayableInfoRepository(contentRemoteApi, map)
        );
    }
}
