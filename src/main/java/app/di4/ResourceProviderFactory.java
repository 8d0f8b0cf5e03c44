/*
 * Static provider that hands back the TvServicesModule's MemoryInfoProvider, throwing
 * NullPointerException instead of returning null if the module method yields none.
 */
package app.di4;

import android.content.Context;

import system.MemoryInfoProvider;

public abstract class ResourceProviderFactory implements dagger.internal.Factory {
  public static MemoryInfoProvider provide(TvServicesModule instance, Context context) {
    // The MemoryInfoProvider comes from provideMemoryInfoProvider, given the Context.
    return dagger.internal.Preconditions.checkNotNullFromProvides(instance.provideMemoryInfoProvider(context));
  }
}
