package app.di4;

import inject.NullChecks;
import inject.Provider;

public abstract class CoroutineScopeModule implements Provider {

    /**
     * Returns whatever provideCoroutineScope gives, typed as kotlinx.coroutines.N_2.
     */
    public static kotlinx.coroutines.N_2 provideCoroutineScope(AppComponent appComponent) {
        return NullChecks.checkNotNull(appComponent.provideCoroutineScope());
    }
}
