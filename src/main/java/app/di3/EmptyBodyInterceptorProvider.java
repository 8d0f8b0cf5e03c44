/*
 * Creates the EmptyBodyInterceptor that each of the four OkHttp providers in this package takes as
 * an argument.
 */
package app.di3;

import dagger.internal.Preconditions;
import javax.inject.Provider;
import com.brimetec.data.network.interceptor.EmptyBodyInterceptor;

public abstract class EmptyBodyInterceptorProvider implements Provider {
       public static EmptyBodyInterceptor provideEmptyBodyInterceptor(NetworkModule instance) {
              // A null interceptor throws NullPointerException.
              return Preconditions.checkNotNull(instance.provideEmptyBodyInterceptor());
           }

}
