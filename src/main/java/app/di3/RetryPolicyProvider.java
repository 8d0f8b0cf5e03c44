package app.di3;

import inject.NullChecks;
import inject.Provider;
import app.retry.RetryPolicy;

public abstract class RetryPolicyProvider implements Provider {
    /**
     * NetworkModule builds the RetryPolicy with no inputs, and the result is null-checked and
     * cast.
     */
    public static RetryPolicy provide(NetworkModule networkModule) {
        return (RetryPolicy) NullChecks.checkNotNull(networkModule.provideRetryPolicy());
    }
}
