/*
 * Supplies the MenuPreviewFactory. provideRemoteRepository passes the local cache, the resource
 * provider, the in-memory auth storage and the MenuDataHolder to
 * DataModule.provideAuthStateMapper, and Preconditions.checkNotNull throws NullPointerException if
 * that returns null.
 */
package app.di3;

import com.brimetec.domain.auth.AuthInMemoryStorage;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import menu.state.MenuDataHolder;
import app.menu.preview.MenuPreviewFactory;
import app.profile.LocalCache;
import resources.ResourceProvider;

public abstract class MenuPreviewFactoryProvider implements Provider {
       public static MenuPreviewFactory provideRemoteRepository(DataModule instance, LocalCache localCache, ResourceProvider resourceProvider, AuthInMemoryStorage authInMemoryStorage, MenuDataHolder menuDataHolder) {
              return Preconditions.checkNotNull(instance.provideAuthStateMapper(localCache, resourceProvider, authInMemoryStorage, menuDataHolder));
           }

}
