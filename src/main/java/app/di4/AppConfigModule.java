/*
 * Static factory returning the DeviceRamProvider that AppModule builds from a Context; a null
 * result makes checkNotNull throw NullPointerException.
 */
package app.di4;

import android.content.Context;

import app.device.DeviceRamProvider;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public abstract class AppConfigModule implements Provider {

    public static DeviceRamProvider provideAppConfig(AppModule appComponent, Context context) {
        return Preconditions.checkNotNull(appComponent.provideDeviceRamProvider(context));
    }
}
