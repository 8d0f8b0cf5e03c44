/*
 * Supplies a ListCompositeWidget that SeasonGridModule.listCompositeWidget builds around the
 * injected SeasonGridPreviewDelegate, so the delegate is created outside this provider and handed
 * in; the widget passes through check before it is returned.
 */
package app.binders.di;

import javax.inject.Provider;
import grid.season.SeasonGridPreviewDelegate;
import app.grid.widget.ListCompositeWidget;

import static inject.ProvisionChecks.check;

public abstract class ListCompositeWidgetProvider implements Provider<ListCompositeWidget> {
    /**
     * Returns {@link ListCompositeWidget} provided by delegates.
     */
    public static ListCompositeWidget provide(SeasonGridModule seasonGridModule,
                                              SeasonGridPreviewDelegate seasonGridPreviewDelegate) {
        return check(seasonGridModule.listCompositeWidget(seasonGridPreviewDelegate));
    }
}
