package app.di4;

import android.content.Context;

import memory.ResourceProvider;

public abstract class ResourceProviderFactory implements Pf.d_2 {
  public static ResourceProvider provide(TvServicesModule instance, Context context) {
    // The memory ResourceProvider comes from provideMemoryInfoProvider, given the Context.
    return (ResourceProvider) Pf.c_2.c(instance.provideMemoryInfoProvider(context));
  }
}
