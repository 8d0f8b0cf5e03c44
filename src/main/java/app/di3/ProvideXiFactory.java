package app.di3;

import app.grid.widget.TvCompositeWidgetE;
import widget.DelegatingWidget;

public abstract class ProvideXiFactory implements Pf.d_2 {
    /**
     * The composite widget goes to createContentGroupItemWidget; result is cast to
     * DelegatingWidget.
     */
    public static DelegatingWidget provide(
		    final WidgetFactory widgetFactory,
		    final TvCompositeWidgetE compositeWidgetE) {
        return (DelegatingWidget) Pf.c_2.c(widgetFactory.createContentGroupItemWidget(compositeWidgetE));
    }
}
