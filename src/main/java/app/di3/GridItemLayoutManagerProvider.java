package app.di3;

import app.di.internal.NullChecks;
import app.di.internal.Provider;
import com.ixdezo.tv.ui.main.grid.util.GridItemInfoLayoutManager;

public abstract class GridItemLayoutManagerProvider implements Provider {
       /**
        * UiModule creates the GridItemInfoLayoutManager without arguments; this method only
        * returns it.
        */
       public static GridItemInfoLayoutManager provideGridItemLayoutManager(UiModule instance) {
              return NullChecks.checkNotNull(instance.provideGridItemInfoLayoutManager());
           }

}
