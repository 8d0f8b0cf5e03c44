package app.di3;

import api.BannerApi;
import assets.LocationStore;
import auth.AuthStatus;

public abstract class BannerRepositoryProvider implements Pf.d_2 {
    public static LocationStore provide(AccountComponent instance, BannerApi bannerApi,
                                        AuthStatus authStatus) {
        // AccountComponent builds the LocationStore from the banner API and the AuthStatus.
        return (LocationStore) Pf.c_2.c(instance.provideLocationStore(bannerApi, authStatus));
    }
}
