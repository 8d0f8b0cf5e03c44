/*
 * Supplies the MenuItemPresenter factory that WidgetFactory builds around a SideMenuItemWidget.
 */
package app.di3;

import menu.ui.MenuItemPresenter;
import menu.widget.SideMenuItemWidget;

public abstract class ProvideMenuItemPresenterFactoryFactory implements dagger.internal.Factory {
    /**
     * The side-menu data goes to createMenuItemPresenterFactory unchanged.
     */
    public static MenuItemPresenter.Companion.Factory provide(final WidgetFactory factory, final SideMenuItemWidget data) {
        // If the returned factory is null, checkNotNullFromProvides throws a NullPointerException.
        return dagger.internal.Preconditions.checkNotNullFromProvides(factory.createMenuItemPresenterFactory(data));
    }
}
