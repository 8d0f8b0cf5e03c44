/*
 * Supplies an OkHttp Cache binding that the network module's provideHttpCache builds from the
 * Context, rejecting null.
 */
package app.di3;

import okhttp3.Cache;
import android.content.Context;

public abstract class OkHttpClientFactory implements dagger.internal.Factory {
    public static Cache provideOkHttpClient(NetworkModule networkModule, Context context) {
        return dagger.internal.Preconditions.checkNotNullFromProvides(
                networkModule.provideHttpCache(context)
        );
    }
}
