/*
 * Belongs to the menu wiring: DataModule receives a local cache, resources, the in-memory auth
 * storage and the menu data holder, and the caller gets back a builder rather than a finished
 * MenuPreviewFactory.
 */
package app.di3;

import com.brimetec.domain.auth.AuthInMemoryStorage;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import menu.state.MenuDataHolder;
import app.menu.preview.MenuPreviewFactory;
import app.profile.LocalCache;
import resources.ResourceProvider;

public abstract class RemoteDataSourceProvider implements Provider {
       /**
        * Returns a MenuPreviewFactory.Companion.Builder from provideAuthStateHolder, which takes the
        * same four dependencies as provideRemoteRepository in MenuPreviewFactoryProvider.
        */
       public static MenuPreviewFactory.Companion.Builder provideRemoteDataSource(DataModule instance, LocalCache localCache, ResourceProvider resourceProvider, AuthInMemoryStorage authInMemoryStorage, MenuDataHolder menuDataHolder) {
              // The builder type is nested in MenuPreviewFactory's Companion, so moving that
              // nesting breaks this signature; a null builder throws NullPointerException.
              return Preconditions.checkNotNull(instance.provideAuthStateHolder(localCache, resourceProvider, authInMemoryStorage, menuDataHolder));
           }

}
