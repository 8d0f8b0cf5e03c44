package app.di3;

import menu.ui.MenuItemPresenter;
import sidemenu.SideMenuData;

public abstract class ProvideHcSettingsFactory implements dagger.internal.Factory {
    /**
     * The side-menu data goes to createSideMenuItemWidget unchanged.
     */
    public static MenuItemPresenter.Companion.Factory provide(final WidgetFactory factory, final SideMenuData data) {
        return (MenuItemPresenter.Companion.Factory) dagger.internal.Preconditions.checkNotNullFromProvides(factory.createSideMenuItemWidget(data));
    }
}
