package app.di4;

import app.analytics.device.DeviceInfoMapper;
import com.ixdezo.tv.analytics.VideoCodecProfiles;

public abstract class AnalyticsSinkFactory implements dagger.internal.Factory {
  public static DeviceInfoMapper provide(AppModule instance, VideoCodecProfiles codecProfiles) {
    // Built by provideCodecHdrMapper, and the cast requires a DeviceInfoMapper.
    return (DeviceInfoMapper) dagger.internal.Preconditions.checkNotNullFromProvides(instance.provideCodecHdrMapper(codecProfiles));
  }
}
