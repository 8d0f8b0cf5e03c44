/*
 * Returns the VideoCodecProfiles that the given AppModule's provideAnalyticsProperties yields;
 * Preconditions.checkNotNull throws a NullPointerException on null.
 */
package app.di4;

import com.ixdezo.tv.analytics.VideoCodecProfiles;

import dagger.internal.Preconditions;
import javax.inject.Provider;

public abstract class VideoCodecProfilesModule implements Provider {

    public static VideoCodecProfiles provideAnalyticsSettings(AppModule appComponent) {
        return Preconditions.checkNotNull(appComponent.provideAnalyticsProperties());
    }
}
