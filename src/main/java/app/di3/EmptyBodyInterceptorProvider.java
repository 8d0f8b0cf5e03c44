package app.di3;

import app.di.internal.NullChecks;
import app.di.internal.Provider;
import com.commonWildfire.interceptor.EmptyBodyInterceptor;

public abstract class EmptyBodyInterceptorProvider implements Provider {
       /**
        * NetworkModule creates the EmptyBodyInterceptor without arguments; this method only
        * returns it.
        */
       public static EmptyBodyInterceptor provideEmptyBodyInterceptor(NetworkModule instance) {
              return NullChecks.checkNotNull(instance.provideEmptyBodyInterceptor());
           }

}
