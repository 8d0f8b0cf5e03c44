package app.di3;

import dagger.internal.Preconditions;
import javax.inject.Provider;
import app.viewmodel.ViewModelFactory;

public abstract class RepositoryProvider implements Provider {
       /**
        * Returns the ViewModelFactory from UiModule.provideViewModelFactory, which takes no
        * arguments.
        */
       public static ViewModelFactory provideRepository(UiModule instance) {
              return Preconditions.checkNotNull(instance.provideViewModelFactory());
           }

}
