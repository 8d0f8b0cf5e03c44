/*
 * Supplies a CompilationPresenter that ContentGroupBinderFactory.createCompilationsAdultItemBinder
 * builds with the injected ProfileManager, after check; it fills the compilation presenter slot of
 * ContentGroupCompositeWidgetProvider.
 */
package app.binders.di;

import com.brimetec.data.local.ProfileManager;

import presenter2.CompilationPresenter;
import javax.inject.Provider;

import static inject.ProvisionChecks.check;

public abstract class CompilationPresenterProvider implements Provider<CompilationPresenter> {
    /**
     * Returns {@link CompilationPresenter} provided by delegates.
     */
    public static CompilationPresenter provide(ContentGroupBinderFactory contentGroupFactory, ProfileManager profileManager) {
        return check(contentGroupFactory.createCompilationsAdultItemBinder(profileManager));
    }
}
