/*
 * Supplies a PlaybackDataMapper obtained from DataModule.providePaymentLabelHelper; a null value
 * throws NullPointerException.
 */
package app.di3;

import dagger.internal.Preconditions;
import javax.inject.Provider;
import asset.mapper.PlaybackDataMapper;

public abstract class PlaybackDataMapperProvider implements Provider {
       public static PlaybackDataMapper providePlaybackDataMapper(DataModule instance) {
              return Preconditions.checkNotNull(instance.providePaymentLabelHelper());
           }

}
