package app.di4;

import android.content.Context;

import monitor.CacheStore;
import dispatch.MessageListener;

public abstract class CacheStoreFactory implements dagger.internal.Factory {
  public static CacheStore provide(AppModule instance, Context context, MessageListener messageListener) {
    // The CacheStore comes from provideInternetConnectionMonitor, given the context and the
    // listener.
    return dagger.internal.Preconditions.checkNotNullFromProvides(instance.provideInternetConnectionMonitor(context, messageListener));
  }
}
