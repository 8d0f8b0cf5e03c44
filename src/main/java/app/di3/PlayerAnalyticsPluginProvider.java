package app.di3;

import dagger.internal.Preconditions;
import javax.inject.Provider;
import sources.AnalyticsSource;
import tv.oneplusone.player.analytics.AnalyticsConfig;
import tv.oneplusone.player.analytics.PlayerAnalyticsPlugin;

public abstract class PlayerAnalyticsPluginProvider implements Provider {
    /**
     * Takes the AnalyticsSource type that AnalyticsSourceProvider returns. The plugin produced here
     * is an input to PlayerControllerProvider.
     */
    public static PlayerAnalyticsPlugin provide(PlayerModule playerModule, AnalyticsConfig analyticsConfig, AnalyticsSource analyticsSource) {
        return (PlayerAnalyticsPlugin) Preconditions.checkNotNull(playerModule.providePlayerAnalyticsPlugin(analyticsConfig, analyticsSource));
    }
}
