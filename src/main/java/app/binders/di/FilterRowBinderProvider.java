/*
 * Supplies a FilterRowBinder from GridRowBindersModule.provideFilterRowBinder on every provide
 * call and keeps no state of its own; the module's result is returned only after check.
 */
package app.binders.di;

import com.ixdezo.tv.ui.main.grid.adapters.widgets.binders.grid.FilterRowBinder;

import javax.inject.Provider;

import static inject.ProvisionChecks.check;

public abstract class FilterRowBinderProvider implements Provider<FilterRowBinder> {
    /**
     * Returns {@link FilterRowBinder} provided by delegates.
     */
    public static FilterRowBinder provide(GridRowBindersModule gridRowBindersModule) {
        return check(gridRowBindersModule.provideFilterRowBinder());
    }
}
