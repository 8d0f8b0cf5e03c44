/*
 * Obtains an AuthDataStore for the given Android Context from MenuComponent.provideAuthDataStore
 * and turns a null result into an exception.
 */
package app.di3;

import android.content.Context;
import com.ixdezo.tv.ui.auth.login.utils.data_store.AuthDataStore;

public abstract class LoginDataStoreFactory implements dagger.internal.Factory {
  public static AuthDataStore createLoginDataStore(MenuComponent instance, Context context) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(instance.provideAuthDataStore(context));
  }
}
