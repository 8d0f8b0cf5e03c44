/*
 * Supplies a ContentGroupRowBinder2 from GridRowBindersModule.provideContentGroupVodRowBinder,
 * whereas ContentGroupRowBinderProvider uses a different module method; the result goes through
 * check.
 */
package app.binders.di;

import com.ixdezo.tv.ui.main.grid.adapters.widgets.binders.grid.ContentGroupRowBinder2;

import javax.inject.Provider;

import static inject.ProvisionChecks.check;

public abstract class ContentGroupRowBinder2Provider implements Provider<ContentGroupRowBinder2> {
    /**
     * Returns {@link ContentGroupRowBinder2} provided by delegates.
     */
    public static ContentGroupRowBinder2 provide(GridRowBindersModule gridRowBindersModule) {
        return check(gridRowBindersModule.provideContentGroupVodRowBinder());
    }
}
