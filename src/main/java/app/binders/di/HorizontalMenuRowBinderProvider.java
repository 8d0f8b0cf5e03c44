/*
 * Supplies a HorizontalMenuRowBinder from
 * GridRowBindersModule.provideHorizontalMenuFiltersRowBinder, not from
 * provideHorizontalMenuRowBinder, which backs HorizontalMenuRowBinder2Provider; the result goes
 * through check.
 */
package app.binders.di;

import com.ixdezo.tv.ui.main.grid.adapters.widgets.binders.grid.HorizontalMenuRowBinder;

import javax.inject.Provider;

import static inject.ProvisionChecks.check;

public abstract class HorizontalMenuRowBinderProvider implements Provider<HorizontalMenuRowBinder> {
    /**
     * Returns {@link HorizontalMenuRowBinder} provided by delegates.
     */
    public static HorizontalMenuRowBinder provide(GridRowBindersModule gridRowBindersModule) {
        return check(gridRowBindersModule.provideHorizontalMenuFiltersRowBinder());
    }
}
