/*
 * Builds the PlayerAnalyticsManager by calling a static function of PlayerModulePluginsKt with the
 * PlayerModule, an Android Context, the analytics source and the remote config facade.
 */
package app.di3;

import android.content.Context;
import sources.AnalyticsSource;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import com.ixdezo.config.firebase.RemoteConfigFacade;
import tv.oneplusone.player.analytics.PlayerAnalyticsManager;

public abstract class AnalyticsProvider implements Provider {
       public static PlayerAnalyticsManager provideAnalytics(PlayerModule instance, Context context, AnalyticsSource analyticsSource, RemoteConfigFacade remoteConfigFacade) {
              // The module goes in as the first argument, followed by the other three in the order
              // received; a null result raises NullPointerException.
              return Preconditions.checkNotNull(PlayerModulePluginsKt.providePlayerAnalyticsManager(instance, context, analyticsSource, remoteConfigFacade));
           }

}
