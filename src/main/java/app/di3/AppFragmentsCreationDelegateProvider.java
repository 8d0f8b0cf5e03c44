/*
 * Supplies the AppFragmentsCreationDelegate from NavigationModule. Dagger's
 * checkNotNullFromProvides throws NullPointerException if the module returns null.
 */
package app.di3;

import fragments.AppFragmentsCreationDelegate;

public abstract class AppFragmentsCreationDelegateProvider implements dagger.internal.Factory {
    public static AppFragmentsCreationDelegate provide(NavigationModule instance) {
        return dagger.internal.Preconditions.checkNotNullFromProvides(instance.provideAppFragmentsCreationDelegate());
    }
}
