package app.di4;

import search.ElasticSearchDataMapper;
import search.SearchConfig;

public abstract class SearchClientFactory implements Pf.d_2 {
  public static ElasticSearchDataMapper provide(TvServicesModule instance, SearchConfig searchConfig) {
    // The only input is a SearchConfig, the type that ApiClientFactory provides.
    return (ElasticSearchDataMapper) Pf.c_2.c(instance.provideContentDataProvider(searchConfig));
  }
}
