package app.di3;

import menu.ui.MenuItemPresenter;
import sidemenu.SideMenuData;

public abstract class ProvideHcSettingsFactory implements Pf.d_2 {
    /**
     * The side-menu data goes to createSideMenuItemWidget unchanged.
     */
    public static MenuItemPresenter.Companion.Factory provide(final WidgetFactory factory, final SideMenuData data) {
        return (MenuItemPresenter.Companion.Factory) Pf.c_2.c(factory.createSideMenuItemWidget(data));
    }
}
