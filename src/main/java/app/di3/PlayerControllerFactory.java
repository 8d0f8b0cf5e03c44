/*
 * Supplies the PlayerController. createRepository passes the Context, the AppMediaCodecSelector,
 * the HTTP data source factory provider and the player plugin registry to
 * PlayerModule.providePlayerDelegate, and checkNotNullFromProvides throws NullPointerException on
 * null.
 */
package app.di3;

import android.content.Context;
import app.playback.PlayerController;
import app.playback.AppMediaCodecSelector;
import app.player2.HttpDataSourceFactoryProvider;
import app.playerplugin.PlayerPluginRegistry;

public abstract class PlayerControllerFactory implements dagger.internal.Factory {
  public static PlayerController createRepository(PlayerModule instance, Context context,
      AppMediaCodecSelector engine, HttpDataSourceFactoryProvider dataSourceProvider,
      PlayerPluginRegistry pluginRegistry) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(instance.providePlayerDelegate(context, engine, dataSourceProvider, pluginRegistry));
  }
}
