/*
 * Supplies a HorizontalMenuRowBinder2 from GridRowBindersModule.provideHorizontalMenuRowBinder,
 * while HorizontalMenuRowBinder comes from provideHorizontalMenuFiltersRowBinder; each result is
 * passed through check.
 */
package app.binders.di;

import com.ixdezo.tv.ui.main.grid.adapters.widgets.binders.grid.HorizontalMenuRowBinder2;

import javax.inject.Provider;

import static inject.ProvisionChecks.check;

public abstract class HorizontalMenuRowBinder2Provider implements Provider<HorizontalMenuRowBinder2> {
    /**
     * Returns {@link HorizontalMenuRowBinder2} provided by delegates.
     */
    public static HorizontalMenuRowBinder2 provide(GridRowBindersModule gridRowBindersModule) {
        return check(gridRowBindersModule.provideHorizontalMenuRowBinder());
    }
}
