/*
 * Produces a ContentAreaProvider via DomainModule.provideSyntheticAreasCreator from a
 * ResourceProvider and a DeviceManufacturer.
 */
package app.di3;

import dagger.internal.Preconditions;
import javax.inject.Provider;
import com.ixdezo.tv.util.ContentAreaProvider;
import com.ixdezo.tv.util.manufacture.DeviceManufacturer;
import resources.ResourceProvider;

public abstract class UtilProvider implements Provider {
       public static ContentAreaProvider provideUtil(DomainModule instance, ResourceProvider resourceProvider, DeviceManufacturer deviceManufacturer) {
              // Both inputs are passed in order; a null result throws NullPointerException.
              return Preconditions.checkNotNull(instance.provideSyntheticAreasCreator(resourceProvider, deviceManufacturer));
           }

}
