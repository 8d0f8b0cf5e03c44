/*
 * Supplies a PlayerEngine through PlayerModule.providePlayerEngineSecondary. The engine combines a
 * PlayerController, a StreamResolver, a TrackSelectionHelper and a PlayerPluginRegistry.
 */
package app.di3;

import app.playback.PlayerController;
import app.playback.TrackSelectionHelper;
import app.playerplugin.PlayerPluginRegistry;
import engine.PlayerEngine;
import stream.StreamResolver;

public abstract class ProvidePlayerEngineFactory implements dagger.internal.Factory {
    /**
     * Player, stream resolver, track selection helper and plugin registry go to
     * providePlayerEngineSecondary in that order.
     */
    public static PlayerEngine provide(
		    final PlayerModule playerModule,
		    final PlayerController player,
		    final StreamResolver streamResolver,
		    final TrackSelectionHelper trackSelectionHelper,
		    final PlayerPluginRegistry pluginRegistry) {
        // The controller, resolver and helper match the types returned by
        // ProvidePlayerControllerFactory, ProvideStreamResolverFactory and
        // ProvideTrackSelectionHelperFactory. A null engine throws a NullPointerException.
        return dagger.internal.Preconditions.checkNotNullFromProvides(playerModule.providePlayerEngineSecondary(
                player, streamResolver, trackSelectionHelper, pluginRegistry));
    }
}
