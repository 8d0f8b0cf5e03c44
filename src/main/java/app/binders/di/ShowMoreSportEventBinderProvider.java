/*
 * Supplies the show-more row's sport event card binder. PreviewBinderModule.sportEventBinder
 * builds a new one over a new EventHolderFactory on each call, and it is returned through check.
 */
package app.binders.di;

import javax.inject.Provider;
import gridpreview.SportEventBinder;

import static inject.ProvisionChecks.check;

public abstract class ShowMoreSportEventBinderProvider implements Provider<SportEventBinder> {
    /**
     * Returns {@link SportEventBinder} provided by delegates.
     */
    public static SportEventBinder provide(PreviewBinderModule previewBinderModule) {
        return check(previewBinderModule.sportEventBinder());
    }
}
