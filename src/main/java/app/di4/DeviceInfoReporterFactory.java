/*
 * Supplies a DeviceInfoReporter that the AppModule builds from the analytics event tracker and a
 * DeviceInfoMapper.
 */
package app.di4;

import app.analytics.device.DeviceInfoMapper;
import app.analytics.device.DeviceInfoReporter;
import com.ixdezo.tv.analytics.AnalyticsEventTracker;

public abstract class DeviceInfoReporterFactory implements dagger.internal.Factory {
  /**
   * Both inputs go through in declaration order. A null reporter throws a NullPointerException
   * through checkNotNullFromProvides.
   */
  public static DeviceInfoReporter provide(AppModule instance, AnalyticsEventTracker eventTracker,
      DeviceInfoMapper deviceInfoMapper) {
    // Built by provideHdrUserPropertiesUseCase.
    return dagger.internal.Preconditions.checkNotNullFromProvides(instance.provideHdrUserPropertiesUseCase(eventTracker, deviceInfoMapper));
  }
}
