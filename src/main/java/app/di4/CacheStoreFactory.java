package app.di4;

import android.content.Context;

import cache.CacheStore;
import dispatch.MessageListener;

public abstract class CacheStoreFactory implements Pf.d_2 {
  public static CacheStore provide(AppModule instance, Context context, MessageListener messageListener) {
    // The CacheStore comes from provideInternetConnectionMonitor, given the context and the
    // listener.
    return (CacheStore) Pf.c_2.c(instance.provideInternetConnectionMonitor(context, messageListener));
  }
}
