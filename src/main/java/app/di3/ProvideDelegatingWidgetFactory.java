/*
 * Supplies a DelegatingWidget that WidgetFactory.createContentGroupItemWidget builds from the
 * given ContentGroupCompositeWidget.
 */
package app.di3;

import app.grid.widget.ContentGroupCompositeWidget;
import widget.DelegatingWidget;

public abstract class ProvideDelegatingWidgetFactory implements dagger.internal.Factory {
    /**
     * The composite widget goes to createContentGroupItemWidget.
     */
    public static DelegatingWidget provide(
		    final WidgetFactory widgetFactory,
		    final ContentGroupCompositeWidget contentGroupCompositeWidget) {
        // If the factory returns null, checkNotNullFromProvides throws a NullPointerException
        // rather than passing the null on.
        return dagger.internal.Preconditions.checkNotNullFromProvides(widgetFactory.createContentGroupItemWidget(contentGroupCompositeWidget));
    }
}
