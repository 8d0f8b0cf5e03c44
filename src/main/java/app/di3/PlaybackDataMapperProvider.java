package app.di3;

import app.di.internal.NullChecks;
import app.di.internal.Provider;
import asset.mapper.PlaybackDataMapper;

public abstract class PlaybackDataMapperProvider implements Provider {
       public static PlaybackDataMapper providePlaybackDataMapper(DataModule instance) {
              // The PlaybackDataMapper is built by DataModule.providePaymentLabelHelper without
              // arguments.
              return NullChecks.checkNotNull(instance.providePaymentLabelHelper());
           }

}
