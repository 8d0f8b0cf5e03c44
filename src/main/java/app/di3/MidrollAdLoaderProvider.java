package app.di3;

import inject.NullChecks;
import inject.Provider;
import app.adblock.MidrollAdLoader;
import app.playable.PlayableInfoRepository;

public abstract class MidrollAdLoaderProvider implements Provider {
    /**
     * provideMidRollUrlProvider builds this from the PlayableInfoRepository, and
     * GalveZoManagerProvider consumes the resulting MidrollAdLoader.
     */
    public static MidrollAdLoader provide(AdModule adModule, PlayableInfoRepository playableInfoRepository) {
        return (MidrollAdLoader) NullChecks.checkNotNull(adModule.provideMidRollUrlProvider(playableInfoRepository));
    }
}
