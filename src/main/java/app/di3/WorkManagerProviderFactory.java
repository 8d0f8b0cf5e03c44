/*
 * Supplies the WorkManagerProvider binding by passing the Context to the domain module, then
 * null-checking and casting the returned value.
 */
package app.di3;

import android.content.Context;

import work.WorkManagerProvider;

public abstract class WorkManagerProviderFactory implements dagger.internal.Factory {
    public static WorkManagerProvider provideWorkManagerProvider(DomainModule domainModule, Context context) {
        return (WorkManagerProvider) dagger.internal.Preconditions.checkNotNullFromProvides(
                domainModule.provideWorkManagerProvider(context)
        );
    }
}
