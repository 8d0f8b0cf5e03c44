/*
 * Supplies, through provideEpg, the ContentGroupFilter that UiModule.provideUiMapper returns.
 * Preconditions.checkNotNull throws NullPointerException on null.
 */
package app.di3;

import dagger.internal.Preconditions;
import javax.inject.Provider;
import app.tv.contentgroup2.ContentGroupFilter;

public abstract class ContentGroupFilterProvider implements Provider {
       public static ContentGroupFilter provideEpg(UiModule instance) {
              return Preconditions.checkNotNull(instance.provideUiMapper());
           }

}
