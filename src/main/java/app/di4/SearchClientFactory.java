package app.di4;

import app.search.ElasticSearchDataMapper;
import headers.DeviceSessionInfo;

public abstract class SearchClientFactory implements dagger.internal.Factory {
  public static ElasticSearchDataMapper provide(TvServicesModule instance, DeviceSessionInfo deviceSessionInfo) {
    // The only input is a DeviceSessionInfo, the type that DeviceSessionInfoFactory provides.
    return dagger.internal.Preconditions.checkNotNullFromProvides(instance.provideContentDataProvider(deviceSessionInfo));
  }
}
