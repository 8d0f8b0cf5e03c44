/*
 * Returns the ConnectionManager that AppModule.provideConnectionMonitor creates from a Context,
 * throwing NullPointerException if that call yields null.
 */
package app.di4;

import android.content.Context;

import com.ixdezo.tv.util.connection.ConnectionManager;

import dagger.internal.Preconditions;
import javax.inject.Provider;

public abstract class ConnectionMonitorModule implements Provider {

    public static ConnectionManager provideConnectionMonitor(AppModule appComponent, Context context) {
        return Preconditions.checkNotNull(appComponent.provideConnectionMonitor(context));
    }
}
