/*
 * Supplies a CompilationLogoPresenter that
 * ContentGroupBinderFactory.createCompilationsKidsItemBinder builds with the injected
 * ProfileManager, after check; the composite widget provider in this package takes it as its
 * compilation logo input.
 */
package app.binders.di;

import com.brimetec.data.local.ProfileManager;

import presenter2.CompilationLogoPresenter;
import javax.inject.Provider;

import static inject.ProvisionChecks.check;

public abstract class CompilationLogoPresenterProvider implements Provider<CompilationLogoPresenter> {
    /**
     * Returns {@link CompilationLogoPresenter} provided by delegates.
     */
    public static CompilationLogoPresenter provide(ContentGroupBinderFactory contentGroupFactory, ProfileManager profileManager) {
        return check(contentGroupFactory.createCompilationsKidsItemBinder(profileManager));
    }
}
