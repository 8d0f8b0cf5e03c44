/*
 * Has PlayerModule build an AudioFocusManager from an Android Context and rejects a null result.
 */
package app.di3;

import android.content.Context;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import tv.oneplusone.player.core.helpers.audiofocus.AudioFocusManager;

public abstract class AudioFocusManagerProvider implements Provider {
       /**
        * Builds the AudioFocusManager from the given Android Context through
        * PlayerModule.provideAudioFocusManager.
        */
       public static AudioFocusManager provideContextComponent(PlayerModule instance, Context context) {
              // A null from the module throws a NullPointerException here instead of reaching the
              // caller.
              return Preconditions.checkNotNull(instance.provideAudioFocusManager(context));
           }

}
