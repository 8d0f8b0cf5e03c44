package app.di3;

import app.di.internal.NullChecks;
import app.di.internal.Provider;
import com.ixdezo.tv.ui.main.grid.util.TrailerStateHolder;

public abstract class GridUtilProvider implements Provider {
       public static TrailerStateHolder provideGridUtil(UiModule instance) {
              // Returns the TrailerStateHolder that UiModule.provideGridUtil creates without
              // arguments.
              return NullChecks.checkNotNull(instance.provideGridUtil());
           }

}
