/*
 * Returns the SessionState built by UiModule.provideLoaderHelper without inputs, throwing
 * NullPointerException on null.
 */
package app.di3;

import dagger.internal.Preconditions;
import javax.inject.Provider;
import app.tv.navigation.SessionState;

public abstract class SessionStateProvider implements Provider {
    public static SessionState provide(UiModule uiModule) {
        return Preconditions.checkNotNull(uiModule.provideLoaderHelper());
    }
}
