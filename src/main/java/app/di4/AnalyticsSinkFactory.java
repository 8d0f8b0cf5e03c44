/*
 * Static provider that turns VideoCodecProfiles into a DeviceInfoMapper through the AppModule; a
 * null module result raises a NullPointerException instead of being returned.
 */
package app.di4;

import app.analytics.device.DeviceInfoMapper;
import com.ixdezo.tv.analytics.VideoCodecProfiles;

public abstract class AnalyticsSinkFactory implements dagger.internal.Factory {
  public static DeviceInfoMapper provide(AppModule instance, VideoCodecProfiles codecProfiles) {
    // Built by provideCodecHdrMapper.
    return dagger.internal.Preconditions.checkNotNullFromProvides(instance.provideCodecHdrMapper(codecProfiles));
  }
}
