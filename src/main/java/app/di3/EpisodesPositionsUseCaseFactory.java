/*
 * Builds a GetEpisodesPositionsUseCase from a GetEpisodesUseCase and a CountOfSeriesStore through
 * the DomainModule.
 */
package app.di3;

import app.player.series.CountOfSeriesStore;
import com.ixdezo.tv.usecase.playback.GetEpisodesPositionsUseCase;
import com.ixdezo.tv.usecase.playback.GetEpisodesUseCase;

public abstract class EpisodesPositionsUseCaseFactory implements dagger.internal.Factory {
  public static GetEpisodesPositionsUseCase createGetEpisodesPositionsUseCase(
      DomainModule instance, GetEpisodesUseCase getEpisodesUseCase,
      CountOfSeriesStore countOfSeriesStore) {
    // Dagger's checkNotNullFromProvides throws a NullPointerException when the provider returns
    // null, so callers never receive null here.
    return dagger.internal.Preconditions.checkNotNullFromProvides(instance.provideGetEpisodesPositionsUseCase(getEpisodesUseCase, countOfSeriesStore));
  }
}
