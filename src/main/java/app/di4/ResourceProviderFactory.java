package app.di4;

import android.content.Context;

import resources.ResourceProvider;

public abstract class ResourceProviderFactory implements dagger.internal.Factory {
  public static ResourceProvider provide(TvServicesModule instance, Context context) {
    // The memory ResourceProvider comes from provideMemoryInfoProvider, given the Context.
    return (ResourceProvider) dagger.internal.Preconditions.checkNotNullFromProvides(instance.provideMemoryInfoProvider(context));
  }
}
