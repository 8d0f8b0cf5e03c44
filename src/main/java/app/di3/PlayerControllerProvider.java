/*
 * Builds the PlayerPluginRegistry by passing a PlayerModule, a PlayerConfigProvider and five
 * plugins to the static PlayerModulePluginsKt.providePluginManager. The analytics plugin has the
 * type that PlayerAnalyticsPluginProvider returns, and the registry is the input type of
 * PlayerEngineProvider.
 */
package app.di3;

import dagger.internal.Preconditions;
import javax.inject.Provider;
import app.player2.PlayerConfigProvider;
import app.playerplugin.PlayerPluginRegistry;
import com.ixdezo.tv.player.settings.CurrentPlaybackPlugin;
import com.ixdezo.tv.player.settings.SettingApplierPlugin;
import tv.oneplusone.player.analytics.PlayerAnalyticsPlugin;
import tv.oneplusone.player.core.helpers.audiofocus.AudioFocusPlugin;
import tv.oneplusone.player.keepalive.KeepAlivePlugin;

public abstract class PlayerControllerProvider implements Provider {
    /**
     * The module instance goes in first, then the config and the plugins in declared order. A null
     * registry throws NullPointerException.
     */
    public static PlayerPluginRegistry provide(PlayerModule playerModule, PlayerConfigProvider playerConfigProvider, PlayerAnalyticsPlugin playerAnalyticsPlugin, AudioFocusPlugin audioFocusPlugin, KeepAlivePlugin keepAlivePlugin, CurrentPlaybackPlugin currentPlaybackPlugin, SettingApplierPlugin settingApplierPlugin) {
        return (PlayerPluginRegistry) Preconditions.checkNotNull(PlayerModulePluginsKt.providePluginManager(playerModule, playerConfigProvider, playerAnalyticsPlugin, audioFocusPlugin, keepAlivePlugin, currentPlaybackPlugin, settingApplierPlugin));
    }
}
