/*
 * Supplies the TvDeviceClassifier from AppModule.provideTvAnalyzer, which takes no inputs.
 * FirebasePropertiesUseCaseModule takes it as input, and null throws.
 */
package app.di4;

import com.ixdezo.tv.analytics.TvDeviceClassifier;

import dagger.internal.Preconditions;
import javax.inject.Provider;

public abstract class UserPropertiesModule implements Provider {

    public static TvDeviceClassifier provideUserProperties(AppModule appComponent) {
        return Preconditions.checkNotNull(appComponent.provideTvAnalyzer());
    }
}
