/*
 * Supplies a PlayActionErrorMapper obtained from DataModule.provideConfigHelper; a null value
 * throws NullPointerException.
 */
package app.di3;

import dagger.internal.Preconditions;
import javax.inject.Provider;
import app.ui.playaction.PlayActionErrorMapper;

public abstract class PlayActionErrorMapperProvider implements Provider {
       public static PlayActionErrorMapper providePlayActionErrorMapper(DataModule instance) {
              return Preconditions.checkNotNull(instance.provideConfigHelper());
           }

}
