/*
 * Supplies the TokenConfig built by AppModule.provideSoundBeep from a Context, throwing
 * NullPointerException when that result is null.
 */
package app.di4;

import android.content.Context;

import dagger.internal.Preconditions;
import javax.inject.Provider;
import app.sound.TokenConfig;

public abstract class MessageBusModule implements Provider {

    public static TokenConfig provideMessageBus(AppModule appComponent, Context context) {
        return Preconditions.checkNotNull(appComponent.provideSoundBeep(context));
    }
}
