/*
 * Returns the GridItemInfoLayoutManager that UiModule constructs with no dependencies, and fails
 * with NullPointerException if it is null.
 */
package app.di3;

import dagger.internal.Preconditions;
import javax.inject.Provider;
import com.ixdezo.tv.ui.main.grid.util.GridItemInfoLayoutManager;

public abstract class GridItemLayoutManagerProvider implements Provider {
       public static GridItemInfoLayoutManager provideGridItemLayoutManager(UiModule instance) {
              return Preconditions.checkNotNull(instance.provideGridItemInfoLayoutManager());
           }

}
