package app.di3;

import app.di.internal.NullChecks;
import app.di.internal.Provider;
import app.viewmodel.ViewModelFactory;

public abstract class RepositoryProvider implements Provider {
       /**
        * Returns the ViewModelFactory from UiModule.provideViewModelFactory, which takes no
        * arguments.
        */
       public static ViewModelFactory provideRepository(UiModule instance) {
              return NullChecks.checkNotNull(instance.provideViewModelFactory());
           }

}
