package app.di4;

import android.content.Context;

import com.ixdezo.tv.analytics.AnalyticsTracker;

import dagger.internal.Preconditions;
import javax.inject.Provider;

public abstract class AnalyticsEventsModule implements Provider {

    /**
     * Returns the AnalyticsTracker type that AnalyticsTrackerModule and SucceedPurchaseAnalyticsManagerModule
     * take as input.
     */
    public static AnalyticsTracker provideAnalyticsEvents(AppModule appComponent, Context context) {
        return Preconditions.checkNotNull(appComponent.provideFirebaseEventLogger(context));
    }
}
