/*
 * Creates the AuthInteractor binding by handing five collaborators to the domain module: two auth
 * data stores, the login repository, the catfish store and the analytics tracker.
 */
package app.di3;

import app.catfish.CatfishDataStore;

import com.ixdezo.tv.analytics.AnalyticsEventTracker;
import com.ixdezo.tv.ui.auth.login.utils.data_store.AuthDataStore;
import com.ixdezo.tv.ui.auth.login.utils.data_store.proto_data_store.ProtoAuthDataStore;
import com.ixdezo.tv.usecase.AuthInteractor;

import com.brimetec.domain.auth.LoginRepository;

public abstract class AuthInteractorFactory implements dagger.internal.Factory {
    /**
     * The generated component resolves every argument before this static call. The module instance
     * arrives as the first parameter because the method is static.
     */
    public static AuthInteractor provideAuthInteractor(DomainModule domainModule, AuthDataStore authDataStore, LoginRepository loginRepository, ProtoAuthDataStore protoAuthDataStore, CatfishDataStore catfishDataStore, AnalyticsEventTracker analyticsEventTracker) {
        return (AuthInteractor) dagger.internal.Preconditions.checkNotNullFromProvides(
                domainModule.provideAuthInteractor(authDataStore, loginRepository, protoAuthDataStore, catfishDataStore, analyticsEventTracker)
        );
    }
}
