/*
 * Static factory that assembles UpdateAllFirebaseUserPropertiesUseCase from eight inputs. These
 * are the analytics event tracker, the start-page, animation and auto-play trailer preference
 * objects, a LanguageProvider, a TvDeviceClassifier, a Context and a DeviceRamProvider. Everything
 * goes to AppModule.provideFirebaseUserPropertiesUpdater, and the result is null-checked.
 */
package app.di4;

import android.content.Context;

import com.ixdezo.tv.analytics.AnalyticsEventTracker;
import com.ixdezo.tv.analytics.TvDeviceClassifier;
import com.ixdezo.tv.ui.settings.preferences.startpage.StartPagePreferences;
import com.ixdezo.tv.ui.settings.preferences.trailer.AutoPlayTrailerPreferences;
import com.ixdezo.tv.usecase.UpdateAllFirebaseUserPropertiesUseCase;

import app.settings.animation.AnimationSettingsPreferences;
import app.device.DeviceRamProvider;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import app.language.LanguageProvider;

public abstract class FirebasePropertiesUseCaseModule implements Provider {

    public static UpdateAllFirebaseUserPropertiesUseCase provideUpdateAllFirebaseUserProperties(AppModule appComponent,
        AnalyticsEventTracker analyticsEventTracker, StartPagePreferences startPageDataHolderDataStore,
        AnimationSettingsPreferences animationSettingsDataHolder, AutoPlayTrailerPreferences autoPlayTrailerDataHolderDataStore,
        LanguageProvider languageConfiguration, TvDeviceClassifier tvDeviceFirebaseLogger, Context context, DeviceRamProvider securityMode) {
        // The eight arguments are forwarded in the order they are declared. securityMode is the
        // DeviceRamProvider type AppConfigModule returns, and the TvDeviceClassifier is the type
        // UserPropertiesModule returns. A null result throws NullPointerException.
        return Preconditions.checkNotNull(appComponent.provideFirebaseUserPropertiesUpdater(analyticsEventTracker, startPageDataHolderDataStore, animationSettingsDataHolder,
            autoPlayTrailerDataHolderDataStore, languageConfiguration, tvDeviceFirebaseLogger, context, securityMode));
    }
}
