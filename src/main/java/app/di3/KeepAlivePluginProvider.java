/*
 * Provides the player's KeepAlivePlugin, which PlayerModule builds from a KeepAliveConfig.
 */
package app.di3;

import dagger.internal.Preconditions;
import javax.inject.Provider;
import app.keepalive.KeepAliveConfig;
import tv.oneplusone.player.keepalive.KeepAlivePlugin;

public abstract class KeepAlivePluginProvider implements Provider {
       public static KeepAlivePlugin provideKeepAlivePlugin(PlayerModule instance, KeepAliveConfig keepAliveConfig) {
              // This calls a method on the module instance itself, unlike the
              // PlayerModulePluginsKt calls used for other player plugins; a null plugin throws
              // NullPointerException.
              return Preconditions.checkNotNull(instance.provideKeepAlivePlugin(keepAliveConfig));
           }

}
