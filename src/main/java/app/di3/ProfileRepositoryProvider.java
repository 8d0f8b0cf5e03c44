package app.di3;

import fragments.AppFragmentsCreationDelegate;

public abstract class ProfileRepositoryProvider implements Pf.d_2 {
    public static AppFragmentsCreationDelegate provide(NavigationModule instance) {
        // The fragments creation delegate comes from NavigationModule without any inputs.
        return (AppFragmentsCreationDelegate) Pf.c_2.c(instance.provideAppFragmentsCreationDelegate());
    }
}
