/*
 * Supplies a PlayerController through PlayerModule.providePlayerDelegateSecondary. This is the
 * counterpart of the providePlayerDelegate call in PlayerControllerFactory, and it takes the same
 * four input types.
 */
package app.di3;

import android.content.Context;
import app.player2.HttpDataSourceFactoryProvider;
import app.playback.AppMediaCodecSelector;
import app.playback.PlayerController;
import app.playerplugin.PlayerPluginRegistry;

public abstract class ProvidePlayerControllerFactory implements dagger.internal.Factory {
    /**
     * Context, group callback provider, data source factory provider and plugin registry go to
     * providePlayerDelegateSecondary in that order.
     */
    public static PlayerController provide(
		    final PlayerModule module,
		    final Context context,
		    final AppMediaCodecSelector groupCallbackProvider,
		    final HttpDataSourceFactoryProvider dataSourceFactoryProvider,
		    final PlayerPluginRegistry pluginRegistry) {
        // The parameter named groupCallbackProvider is an AppMediaCodecSelector. It fills the slot
        // where PlayerControllerFactory passes its engine argument. A null result throws a
        // NullPointerException.
        return dagger.internal.Preconditions.checkNotNullFromProvides(module.providePlayerDelegateSecondary(context, groupCallbackProvider, dataSourceFactoryProvider, pluginRegistry));
    }
}
