package app.di4;

import com.ixdezo.tv.util.UserTypeProvider;

import com.brimetec.domain.auth.AuthInMemoryStorage;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import user.session.SessionManager;

public abstract class ConnectivityListenerModule implements Provider {

    /**
     * Returns a UserTypeProvider built from the SessionManager and the in-memory auth storage,
     * in that order.
     */
    public static UserTypeProvider provideConnectivityListener(AppModule appComponent, SessionManager sessionManager, AuthInMemoryStorage inMemoryAuthStorage) {
        return Preconditions.checkNotNull(appComponent.provideProfileSessionHelper(sessionManager, inMemoryAuthStorage));
    }
}
