/*
 * Supplies the seasons row's tab binder. SeasonGridModule.seasonGridPreviewDelegate builds a new
 * SeasonGridPreviewDelegate over a new SeasonGridHolderFactory on every call, and check wraps the
 * result.
 */
package app.binders.di;

import javax.inject.Provider;
import grid.season.SeasonGridPreviewDelegate;

import static inject.ProvisionChecks.check;

public abstract class SeasonGridPreviewDelegateProvider implements Provider<SeasonGridPreviewDelegate> {
    /**
     * Returns {@link SeasonGridPreviewDelegate} provided by delegates.
     */
    public static SeasonGridPreviewDelegate provide(SeasonGridModule seasonGridModule) {
        return check(seasonGridModule.seasonGridPreviewDelegate());
    }
}
