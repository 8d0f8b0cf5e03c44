package app.di4;

import app.analytics.device.DeviceInfoMapper;
import com.ixdezo.tv.analytics.VideoCodecProfiles;

public abstract class AnalyticsSinkFactory implements Pf.d_2 {
  public static DeviceInfoMapper provide(AppModule instance, VideoCodecProfiles codecProfiles) {
    // Built by provideCodecHdrMapper, and the cast requires a DeviceInfoMapper.
    return (DeviceInfoMapper) Pf.c_2.c(instance.provideCodecHdrMapper(codecProfiles));
  }
}
