/*
 * Obtains the player's AudioFocusPlugin from PlayerModulePluginsKt, handing it the PlayerModule
 * and an AudioFocusManager.
 */
package app.di3;

import dagger.internal.Preconditions;
import javax.inject.Provider;
import tv.oneplusone.player.core.helpers.audiofocus.AudioFocusManager;
import tv.oneplusone.player.core.helpers.audiofocus.AudioFocusPlugin;

public abstract class AudioFocusPluginProvider implements Provider {
       public static AudioFocusPlugin provideAudioFocusPlugin(PlayerModule instance, AudioFocusManager audioFocusManager) {
              // A null plugin fails here with NullPointerException instead of being injected.
              return Preconditions.checkNotNull(PlayerModulePluginsKt.provideAudioFocusPlugin(instance, audioFocusManager));
           }

}
