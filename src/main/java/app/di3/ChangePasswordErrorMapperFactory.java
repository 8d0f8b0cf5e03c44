/*
 * Supplies the ChangePasswordErrorMapper binding as whatever the data module's
 * provideDurationHelper returns, null-checked before it is handed out.
 */
package app.di3;

import app.password.ChangePasswordErrorMapper;

public abstract class ChangePasswordErrorMapperFactory implements dagger.internal.Factory {
    public static ChangePasswordErrorMapper provideChangePasswordErrorMapper(DataModule dataModule) {
        return dagger.internal.Preconditions.checkNotNullFromProvides(
                dataModule.provideDurationHelper()
        );
    }
}
