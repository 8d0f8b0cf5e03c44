package app.di3;

import java.util.Map;

import api.ContentRemoteApi;

import playable.PlayableInfoRepository;

public abstract class PlayableInfoRepositoryFactory implements Pf.d_2 {
    /**
     * The Map is raw, so its key and value types are not checked at compile time. It is forwarded
     * as given.
     */
    public static PlayableInfoRepository providePlayableInfoRepository(AccountComponent accountComponent, ContentRemoteApi contentRemoteApi, Map map) {
        // The cast pins the result to PlayableInfoRepository.
        return (PlayableInfoRepository) Pf.c_2.c(
                accountComponent.providePlayableInfoRepository(contentRemoteApi, map)
        );
    }
}
