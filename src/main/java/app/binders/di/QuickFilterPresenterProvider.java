/*
 * Supplies the horizontal menu's QuickFilterPresenter. Every provide call asks
 * HorizontalMenuModule.provideQuickFilterItemBinder again and returns the result through
 * ProvisionChecks.check.
 */
package app.binders.di;

import horizontalmenu.QuickFilterPresenter;
import javax.inject.Provider;

import static inject.ProvisionChecks.check;

public abstract class QuickFilterPresenterProvider implements Provider<QuickFilterPresenter> {
    /**
     * Returns {@link QuickFilterPresenter} provided by delegates.
     */
    public static QuickFilterPresenter provide(HorizontalMenuModule horizontalMenuModule) {
        return check(horizontalMenuModule.provideQuickFilterItemBinder());
    }
}
