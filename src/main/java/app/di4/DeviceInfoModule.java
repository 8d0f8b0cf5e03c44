/*
 * Gets a SecurityModeLabelMapper from AppModule.provideDeviceInfoProvider using the Context, and
 * throws NullPointerException if that call returns null.
 */
package app.di4;

import android.content.Context;

import dagger.internal.Preconditions;
import javax.inject.Provider;
import securitymode.label.SecurityModeLabelMapper;

public abstract class DeviceInfoModule implements Provider {

    public static SecurityModeLabelMapper provideDeviceInfo(AppModule appComponent, Context context) {
        return Preconditions.checkNotNull(appComponent.provideDeviceInfoProvider(context));
    }
}
