package app.di3;

import dagger.internal.Preconditions;
import javax.inject.Provider;
import sources.AnalyticsSource;
import tv.oneplusone.player.analytics.PlayerAnalyticsManager;
import tv.oneplusone.player.analytics.PlayerAnalyticsPlugin;

public abstract class PlayerAnalyticsPluginProvider implements Provider {
    /**
     * Takes the AnalyticsSource type that AnalyticsSourceProvider returns. The plugin produced here
     * is an input to PlayerControllerProvider.
     */
    public static PlayerAnalyticsPlugin provide(PlayerModule playerModule, PlayerAnalyticsManager playerAnalyticsManager, AnalyticsSource analyticsSource) {
        return (PlayerAnalyticsPlugin) Preconditions.checkNotNull(PlayerModulePluginsKt.providePlayerAnalyticsPlugin(playerModule, playerAnalyticsManager, analyticsSource));
    }
}
