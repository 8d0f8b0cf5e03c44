/*
 * Supplies the CloseTipsDataHolder that UiModule returns from provideHelperH9 with no inputs; null
 * throws NullPointerException.
 */
package app.di3;

import dagger.internal.Preconditions;
import javax.inject.Provider;
import closetips.CloseTipsDataHolder;

public abstract class RepositoryProvider implements Provider {
       public static CloseTipsDataHolder provideRepository(UiModule instance) {
              return Preconditions.checkNotNull(instance.provideHelperH9());
           }

}
