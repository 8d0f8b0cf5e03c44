/*
 * Supplies the VOD grid item binder by asking
 * ContentGroupBinderFactory.createVodContentGroupItemBinder on every provide call and returning
 * the result through ProvisionChecks.check.
 */
package app.binders.di;

import presenter2.VodGridItemBinder;
import javax.inject.Provider;

import static inject.ProvisionChecks.check;

public abstract class VodGridItemBinderProvider implements Provider<VodGridItemBinder> {
    /**
     * Returns {@link VodGridItemBinder} provided by delegates.
     */
    public static VodGridItemBinder provide(ContentGroupBinderFactory contentGroupFactory) {
        return check(contentGroupFactory.createVodContentGroupItemBinder());
    }
}
