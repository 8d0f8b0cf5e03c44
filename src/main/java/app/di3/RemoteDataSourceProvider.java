package app.di3;

import app.auth.AuthInMemoryStorage;
import app.di.internal.NullChecks;
import app.di.internal.Provider;
import app.menu.MenuDataHolder;
import app.menu.preview.MenuPreviewFactory;
import app.profile.LocalCache;
import resources.ResourceProvider;

public abstract class RemoteDataSourceProvider implements Provider {
       /**
        * Returns a MenuPreviewFactory.Config.Builder from provideAuthStateHolder, which takes the
        * same four dependencies as provideRemoteRepository in RemoteRepositoryProvider.
        */
       public static MenuPreviewFactory.Config.Builder provideRemoteDataSource(DataModule instance, LocalCache localCache, ResourceProvider resourceProvider, AuthInMemoryStorage authInMemoryStorage, MenuDataHolder menuDataHolder) {
              return NullChecks.checkNotNull(instance.provideAuthStateHolder(localCache, resourceProvider, authInMemoryStorage, menuDataHolder));
           }

}
