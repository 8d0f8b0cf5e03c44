package app.di3;

import app.grid.widget.TvCompositeWidgetE;
import widget.DelegatingWidget;

public abstract class ProvideDelegatingWidgetFactory implements dagger.internal.Factory {
    /**
     * The composite widget goes to createContentGroupItemWidget.
     */
    public static DelegatingWidget provide(
		    final WidgetFactory widgetFactory,
		    final TvCompositeWidgetE compositeWidgetE) {
        return dagger.internal.Preconditions.checkNotNullFromProvides(widgetFactory.createContentGroupItemWidget(compositeWidgetE));
    }
}
