/*
 * Supplies a CompilationGridItemBinder from
 * ContentGroupBinderFactory.createSquareCompilationItemBinder, after check; it is one of the
 * twelve pieces that ContentGroupCompositeWidgetProvider hands back to the factory.
 */
package app.binders.di;

import presenter2.CompilationGridItemBinder;
import javax.inject.Provider;

import static inject.ProvisionChecks.check;

public abstract class CompilationGridItemBinderProvider implements Provider<CompilationGridItemBinder> {
    /**
     * Returns {@link CompilationGridItemBinder} provided by delegates.
     */
    public static CompilationGridItemBinder provide(ContentGroupBinderFactory contentGroupFactory) {
        return check(contentGroupFactory.createSquareCompilationItemBinder());
    }
}
