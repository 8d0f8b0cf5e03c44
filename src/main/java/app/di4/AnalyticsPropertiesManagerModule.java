/*
 * Supplies an AnalyticsPropertiesManager that the AppModule builds from a Context.
 */
package app.di4;

import android.content.Context;

import com.ixdezo.tv.analytics.AnalyticsPropertiesManager;

import dagger.internal.Preconditions;
import javax.inject.Provider;

public abstract class AnalyticsPropertiesManagerModule implements Provider {

    /**
     * Returns the AnalyticsPropertiesManager built by provideFirebasePropertiesLogger from the
     * Context.
     */
    public static AnalyticsPropertiesManager provideAnalyticsContext(AppModule appComponent, Context context) {
        // The parameter named appComponent is an AppModule. Preconditions.checkNotNull throws a
        // NullPointerException if the module returns null.
        return Preconditions.checkNotNull(appComponent.provideFirebasePropertiesLogger(context));
    }
}
