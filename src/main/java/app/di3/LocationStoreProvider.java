/*
 * Supplies the LocationStore from AccountComponent.provideLocationStore, given the PlaybackApi and
 * the AuthStatus. checkNotNullFromProvides throws NullPointerException on null.
 */
package app.di3;

import api.PlaybackApi;
import assets.LocationStore;
import auth.AuthStatus;

public abstract class LocationStoreProvider implements dagger.internal.Factory {
    public static LocationStore provide(AccountComponent instance, PlaybackApi bannerApi,
                                        AuthStatus authStatus) {
        return dagger.internal.Preconditions.checkNotNullFromProvides(instance.provideLocationStore(bannerApi, authStatus));
    }
}
