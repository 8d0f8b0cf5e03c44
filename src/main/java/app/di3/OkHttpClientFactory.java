package app.di3;

import android.content.Context;

public abstract class OkHttpClientFactory implements dagger.internal.Factory {
    /**
     * The Context is forwarded unchanged to the network module.
     */
    public static okhttp3.c_2 provideOkHttpClient(NetworkModule networkModule, Context context) {
        // The cast throws unless the result is an okhttp3.c_2.
        return (okhttp3.c_2) dagger.internal.Preconditions.checkNotNullFromProvides(
                networkModule.provideHttpCache(context)
        );
    }
}
