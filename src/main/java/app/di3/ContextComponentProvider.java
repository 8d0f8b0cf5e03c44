package app.di3;

import android.content.Context;
import app.di.internal.NullChecks;
import app.di.internal.Provider;
import tv.oneplusone.player.core.helpers.audiofocus.AudioFocusManager;

public abstract class ContextComponentProvider implements Provider {
       /**
        * Builds the AudioFocusManager from the given Android Context through
        * PlayerModule.provideAudioFocusManager.
        */
       public static AudioFocusManager provideContextComponent(PlayerModule instance, Context context) {
              return NullChecks.checkNotNull(instance.provideAudioFocusManager(context));
           }

}
