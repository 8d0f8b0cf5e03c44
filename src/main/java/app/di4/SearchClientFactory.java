package app.di4;

import app.search.ElasticSearchDataMapper;
import headers.SearchConfig;

public abstract class SearchClientFactory implements dagger.internal.Factory {
  public static ElasticSearchDataMapper provide(TvServicesModule instance, SearchConfig searchConfig) {
    // The only input is a SearchConfig, the type that SearchConfigFactory provides.
    return dagger.internal.Preconditions.checkNotNullFromProvides(instance.provideContentDataProvider(searchConfig));
  }
}
