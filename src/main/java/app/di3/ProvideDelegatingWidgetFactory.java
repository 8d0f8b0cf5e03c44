package app.di3;

import app.grid.widget.TvCompositeWidgetE;
import widget.DelegatingWidget;

public abstract class ProvideDelegatingWidgetFactory implements dagger.internal.Factory {
    /**
     * The composite widget goes to createContentGroupItemWidget; result is cast to
     * DelegatingWidget.
     */
    public static DelegatingWidget provide(
		    final WidgetFactory widgetFactory,
		    final TvCompositeWidgetE compositeWidgetE) {
        return (DelegatingWidget) dagger.internal.Preconditions.checkNotNullFromProvides(widgetFactory.createContentGroupItemWidget(compositeWidgetE));
    }
}
