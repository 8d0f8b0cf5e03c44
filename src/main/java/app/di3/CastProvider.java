/*
 * Returns UiModule's ChannelPreviewHelper, which needs no dependencies; a null result throws
 * NullPointerException.
 */
package app.di3;

import channel.ChannelPreviewHelper;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public abstract class CastProvider implements Provider {
       public static ChannelPreviewHelper provideCast(UiModule instance) {
              return Preconditions.checkNotNull(instance.provideChannelPreviewHelper());
           }

}
