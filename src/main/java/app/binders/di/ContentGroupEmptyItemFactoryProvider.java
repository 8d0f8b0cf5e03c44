/*
 * Supplies the ContentGroupEmptyItemFactory from
 * ContentGroupBinderFactory.createEmptyContentGroupItemBinder, after check; the composite widget
 * provider takes it as its empty-item input, alongside eleven other item pieces.
 */
package app.binders.di;

import presenter2.ContentGroupEmptyItemFactory;
import javax.inject.Provider;

import static inject.ProvisionChecks.check;

public abstract class ContentGroupEmptyItemFactoryProvider implements Provider<ContentGroupEmptyItemFactory> {
    /**
     * Returns {@link ContentGroupEmptyItemFactory} provided by delegates.
     */
    public static ContentGroupEmptyItemFactory provide(ContentGroupBinderFactory contentGroupFactory) {
        return check(contentGroupFactory.createEmptyContentGroupItemBinder());
    }
}
