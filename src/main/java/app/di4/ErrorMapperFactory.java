/*
 * Static provider that hands back the TvServicesModule's ErrorByCodeProvider unchanged, failing
 * with a NullPointerException if the module method yields null.
 */
package app.di4;

import android.content.Context;

import com.brimetec.data.network.interceptor.ErrorByCodeProvider;

public abstract class ErrorMapperFactory implements dagger.internal.Factory {
  public static ErrorByCodeProvider provide(TvServicesModule instance, Context context) {
    // The ErrorByCodeProvider is built from the Context only.
    return dagger.internal.Preconditions.checkNotNullFromProvides(instance.provideErrorByCodeProvider(context));
  }
}
