package app.di4;

import android.content.Context;

import device.DeviceRamProvider;
import inject.NullChecks;
import inject.Provider;

public abstract class AppConfigModule implements Provider {

    /**
     * Returns the DeviceRamProvider that FirebasePropertiesUseCaseModule takes as securityMode.
     */
    public static DeviceRamProvider provideAppConfig(AppComponent appComponent, Context context) {
        return NullChecks.checkNotNull(appComponent.provideDeviceRamProvider(context));
    }
}
