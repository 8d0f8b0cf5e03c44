package app.di3;

import dagger.internal.Preconditions;
import javax.inject.Provider;
import app.error2.RetryPolicy;

public abstract class RetryPolicyProvider implements Provider {
    /**
     * NetworkModule builds the RetryPolicy with no inputs, and the result is null-checked.
     */
    public static RetryPolicy provide(NetworkModule networkModule) {
        return Preconditions.checkNotNull(networkModule.provideRetryPolicy());
    }
}
