package app.di3;

import dagger.internal.Preconditions;
import javax.inject.Provider;
import app.adblock.MidrollAdLoader;
import app.playable.PlayableInfoRepository;

public abstract class MidrollAdLoaderProvider implements Provider {
    /**
     * provideMidRollUrlProvider builds this from the PlayableInfoRepository, and
     * GalveZoManagerProvider consumes the resulting MidrollAdLoader.
     */
    public static MidrollAdLoader provide(AdModule adModule, PlayableInfoRepository playableInfoRepository) {
        return Preconditions.checkNotNull(adModule.provideMidRollUrlProvider(playableInfoRepository));
    }
}
