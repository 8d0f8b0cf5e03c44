/*
 * Builds the PlayerEngine through PlayerModule from a PlayerController, a StreamResolver, a
 * TrackSelectionHelper and a PlayerPluginRegistry, the type that PlayerControllerProvider returns.
 * The StreamResolver, here named settingsProvider, is forwarded as the second argument.
 */
package app.di3;

import dagger.internal.Preconditions;
import javax.inject.Provider;
import app.playback.PlayerController;
import app.playerplugin.PlayerPluginRegistry;
import engine.PlayerEngine;
import app.playback.TrackSelectionHelper;
import stream.StreamResolver;

public abstract class PlayerEngineProvider implements Provider {
    public static PlayerEngine provide(PlayerModule playerModule, PlayerController playerController, StreamResolver settingsProvider, TrackSelectionHelper trackSelectionHelper, PlayerPluginRegistry playerPluginRegistry) {
        return Preconditions.checkNotNull(playerModule.providePlayerEngine(playerController, settingsProvider, trackSelectionHelper, playerPluginRegistry));
    }
}
