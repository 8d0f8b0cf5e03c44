package app.di3;

import app.di.internal.NullChecks;
import app.di.internal.Provider;
import okhttp3.logging.HttpLoggingInterceptor;

public abstract class HttpLoggingInterceptorProvider implements Provider {
       /**
        * NetworkModule alone builds the HttpLoggingInterceptor; this method passes nothing in.
        */
       public static HttpLoggingInterceptor provideHttpLoggingInterceptor(NetworkModule instance) {
              return NullChecks.checkNotNull(instance.provideHttpLoggingInterceptor());
           }

}
