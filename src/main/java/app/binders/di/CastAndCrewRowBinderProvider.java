/*
 * Builds nothing itself: on each call, provide asks
 * GridRowBindersModule.provideCastAndCrewRowBinder for the CastAndCrewRowBinder and returns it
 * after passing it through check.
 */
package app.binders.di;

import com.ixdezo.tv.ui.main.grid.adapters.widgets.binders.grid.CastAndCrewRowBinder;

import javax.inject.Provider;

import static inject.ProvisionChecks.check;

public abstract class CastAndCrewRowBinderProvider implements Provider<CastAndCrewRowBinder> {
    /**
     * Returns {@link CastAndCrewRowBinder} provided by delegates.
     */
    public static CastAndCrewRowBinder provide(GridRowBindersModule gridRowBindersModule) {
        return check(gridRowBindersModule.provideCastAndCrewRowBinder());
    }
}
