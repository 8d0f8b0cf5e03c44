/*
 * Supplies the DisposableContainer from AppModule.provideTgProvider, which takes no inputs; a null
 * result throws NullPointerException.
 */
package app.di4;

import app.core.rx.DisposableContainer;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public abstract class FeatureFlagsModule implements Provider {

    public static DisposableContainer provideFeatureFlags(AppModule appComponent) {
        return Preconditions.checkNotNull(appComponent.provideTgProvider());
    }
}
