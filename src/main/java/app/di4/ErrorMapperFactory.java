package app.di4;

import android.content.Context;

import com.commonWildfire.erros.ErrorByCodeProvider;

public abstract class ErrorMapperFactory implements Pf.d_2 {
  public static ErrorByCodeProvider provide(TvServicesModule instance, Context context) {
    // The ErrorByCodeProvider is built from the Context only, and the cast enforces its type.
    return (ErrorByCodeProvider) Pf.c_2.c(instance.provideErrorByCodeProvider(context));
  }
}
