/*
 * Builds a GetEpisodesUseCase around an AssetRepository through
 * DomainModule.provideGetEpisodesUseCase, and throws rather than return a null result.
 */
package app.di3;

import com.ixdezo.tv.usecase.playback.GetEpisodesUseCase;
import com.brimetec.domain.asset.AssetRepository;

public abstract class EpisodesUseCaseFactory implements dagger.internal.Factory {
  public static GetEpisodesUseCase createGetEpisodesUseCase(DomainModule instance,
      AssetRepository assetRepository) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(instance.provideGetEpisodesUseCase(assetRepository));
  }
}
