/*
 * Supplies the AuthRightMeltaDexRetryClickHolder. provideLoginUtils passes the auth navigation
 * holder and the proto auth data store to UiModule.provideAuthRightSideRetryHolder, and
 * checkNotNullFromProvides turns a null result into a NullPointerException.
 */
package app.di3;

import com.ixdezo.tv.navigation.auth.AuthNavigationHolder;
import com.ixdezo.tv.ui.auth.login.utils.AuthRightMeltaDexRetryClickHolder;
import com.ixdezo.tv.ui.auth.login.utils.data_store.proto_data_store.ProtoAuthDataStore;

public abstract class AuthRightMeltaDexRetryClickHolderFactory implements dagger.internal.Factory {
    public static AuthRightMeltaDexRetryClickHolder provideLoginUtils(UiModule uiModule, AuthNavigationHolder authNavigationHolder, ProtoAuthDataStore protoAuthDataStore) {
        return dagger.internal.Preconditions.checkNotNullFromProvides(
                uiModule.provideAuthRightSideRetryHolder(authNavigationHolder, protoAuthDataStore)
        );
    }
}
