package app.di3;

import app.password.ChangePasswordErrorMapper;

public abstract class ChangePasswordErrorMapperFactory implements Pf.d_2 {
    /**
     * No inputs beyond the data module are needed here.
     */
    public static ChangePasswordErrorMapper provideChangePasswordErrorMapper(DataModule dataModule) {
        // The result must be a ChangePasswordErrorMapper, or the cast throws.
        return (ChangePasswordErrorMapper) Pf.c_2.c(
                dataModule.provideDurationHelper()
        );
    }
}
