/*
 * Supplies a TrailerStateHolder from UiModule, using only the module.
 */
package app.di3;

import dagger.internal.Preconditions;
import javax.inject.Provider;
import com.ixdezo.tv.ui.main.grid.util.TrailerStateHolder;

public abstract class TrailerStateHolderProvider implements Provider {
       /**
        * Plain Preconditions.checkNotNull is used here rather than checkNotNullFromProvides, and
        * it throws NullPointerException on a null holder.
        */
       public static TrailerStateHolder provideGridUtil(UiModule instance) {
              // Returns the TrailerStateHolder that UiModule.provideGridUtil creates without
              // arguments.
              return Preconditions.checkNotNull(instance.provideGridUtil());
           }

}
