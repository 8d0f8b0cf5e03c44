package app.di3;

import android.content.Context;
import app.analytics.AnalyticsSource;
import app.di.internal.NullChecks;
import app.di.internal.Provider;
import com.ixdezo.config.firebase.RemoteConfigFacade;
import tv.oneplusone.player.analytics.PlayerAnalyticsManager;

public abstract class AnalyticsProvider implements Provider {
       /**
        * PlayerModule builds the PlayerAnalyticsManager from the Android Context, the analytics
        * source and the remote config facade, in that order.
        */
       public static PlayerAnalyticsManager provideAnalytics(PlayerModule instance, Context context, AnalyticsSource analyticsSource, RemoteConfigFacade remoteConfigFacade) {
              return NullChecks.checkNotNull(instance.providePlayerAnalyticsManager(context, analyticsSource, remoteConfigFacade));
           }

}
