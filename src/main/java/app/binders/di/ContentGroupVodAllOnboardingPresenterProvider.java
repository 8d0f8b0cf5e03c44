/*
 * Supplies a ContentGroupVodAllOnboardingPresenter from
 * ContentGroupBinderFactory.createContentGroupOnboardingItemBinder, after check; it fills the
 * onboarding slot among the twelve pieces that ContentGroupCompositeWidgetProvider passes back to
 * the factory.
 */
package app.binders.di;

import presenter2.ContentGroupVodAllOnboardingPresenter;
import javax.inject.Provider;

import static inject.ProvisionChecks.check;

public abstract class ContentGroupVodAllOnboardingPresenterProvider implements Provider<ContentGroupVodAllOnboardingPresenter> {
    /**
     * Returns {@link ContentGroupVodAllOnboardingPresenter} provided by delegates.
     */
    public static ContentGroupVodAllOnboardingPresenter provide(ContentGroupBinderFactory contentGroupFactory) {
        return check(contentGroupFactory.createContentGroupOnboardingItemBinder());
    }
}
