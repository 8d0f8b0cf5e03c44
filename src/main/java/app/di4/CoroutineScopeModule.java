/*
 * Supplies the CoroutineScope from AppModule.provideCoroutineScope, throwing NullPointerException
 * rather than returning null.
 */
package app.di4;

import kotlinx.coroutines.CoroutineScope;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public abstract class CoroutineScopeModule implements Provider {

    public static CoroutineScope provideCoroutineScope(AppModule appComponent) {
        return Preconditions.checkNotNull(appComponent.provideCoroutineScope());
    }
}
