/*
 * Gets the advertising repository from the account component, built on the given AdvertisingApi;
 * Dagger's check throws NullPointerException if the component returns null.
 */
package app.di3;

import advertising.AdvertisingRepository;
import api.AdvertisingApi;

public abstract class ProvideAdvertisingRepositoryFactory implements dagger.internal.Factory {
    public static AdvertisingRepository provide(
		    final AccountComponent accountComponent, final AdvertisingApi advertisingDataSource) {
        return dagger.internal.Preconditions.checkNotNullFromProvides(accountComponent.provideAdvertisingRepository(advertisingDataSource));
    }
}
