/*
 * Obtains a ProtoAuthDataStore for an Android Context from
 * MenuComponent.provideProtoAuthDataStore; it takes the same inputs as LoginDataStoreFactory, and
 * a null result throws.
 */
package app.di3;

import android.content.Context;
import com.ixdezo.tv.ui.auth.login.utils.data_store.proto_data_store.ProtoAuthDataStore;

public abstract class ProtoDataStoreFactory implements dagger.internal.Factory {
  public static ProtoAuthDataStore createProtoDataStore(MenuComponent instance, Context context) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(instance.provideProtoAuthDataStore(context));
  }
}
