package app.di3;

import okhttp3.Cache;
import android.content.Context;

public abstract class OkHttpClientFactory implements dagger.internal.Factory {
    /**
     * The Context is forwarded unchanged to the network module.
     */
    public static Cache provideOkHttpClient(NetworkModule networkModule, Context context) {
        // The cast throws unless the result is an okhttp3.c_2.
        return (Cache) dagger.internal.Preconditions.checkNotNullFromProvides(
                networkModule.provideHttpCache(context)
        );
    }
}
