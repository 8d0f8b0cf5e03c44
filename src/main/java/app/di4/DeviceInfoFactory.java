/*
 * Static provider that gets a DeviceManufacturer from the AppModule; checkNotNullFromProvides
 * returns it as is or throws NullPointerException when the module returns null.
 */
package app.di4;

import android.content.Context;

import com.ixdezo.tv.util.manufacture.DeviceManufacturer;

public abstract class DeviceInfoFactory implements dagger.internal.Factory {
  public static DeviceManufacturer provide(AppModule instance, Context context) {
    // The DeviceManufacturer depends only on the Context.
    return dagger.internal.Preconditions.checkNotNullFromProvides(instance.provideDeviceManufacturer(context));
  }
}
