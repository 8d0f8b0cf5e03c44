package app.di3;

import android.content.Context;
import com.ixdezo.tv.ui.auth.login.utils.data_store.AuthDataStore;

public abstract class LoginDataStoreFactory implements Pf.d_2 {
  public static AuthDataStore createLoginDataStore(MenuComponent instance, Context context) {
    // The caller supplies the Context; this factory keeps no reference to it.
    return Pf.c_2.c(instance.provideAuthDataStore(context));
  }
}
