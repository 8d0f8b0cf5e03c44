/*
 * Builds LoadNewEpisodeUseCase from an AssetSourceRepository and a GetEpisodesPositionsUseCase
 * through DomainModule.provideLoadNewEpisodeUseCase.
 */
package app.di3;

import com.ixdezo.tv.usecase.playback.GetEpisodesPositionsUseCase;
import com.ixdezo.tv.usecase.playback.LoadNewEpisodeUseCase;
import com.brimetec.data.asset.AssetSourceRepository;

public abstract class LoadNewEpisodeUseCaseProvider implements dagger.internal.Factory {
    public static LoadNewEpisodeUseCase provide(DomainModule instance, AssetSourceRepository assetSourceRepository,
                                                GetEpisodesPositionsUseCase getEpisodesPositionsUseCase) {
        // The repository goes first and the positions use case second. A null module result throws
        // NullPointerException and is never cast or returned.
        return (LoadNewEpisodeUseCase) dagger.internal.Preconditions.checkNotNullFromProvides(instance.provideLoadNewEpisodeUseCase(assetSourceRepository, getEpisodesPositionsUseCase));
    }
}
