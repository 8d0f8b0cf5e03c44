/*
 * Supplies the grid's popular-VOD row binder. Each call to provide asks
 * GridRowBindersModule.provideContentGroupPopularVodRowBinder again and returns its result through
 * ProvisionChecks.check.
 */
package app.binders.di;

import com.ixdezo.tv.ui.main.grid.adapters.widgets.binders.grid.PopularVodRowBinder;

import javax.inject.Provider;

import static inject.ProvisionChecks.check;

public abstract class PopularVodRowBinderProvider implements Provider<PopularVodRowBinder> {
    /**
     * Returns {@link PopularVodRowBinder} provided by delegates.
     */
    public static PopularVodRowBinder provide(GridRowBindersModule gridRowBindersModule) {
        return check(gridRowBindersModule.provideContentGroupPopularVodRowBinder());
    }
}
