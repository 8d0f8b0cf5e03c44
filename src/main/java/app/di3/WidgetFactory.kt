/*
 * Builds the factory objects and wrappers used to create grid row controllers, grid row widgets,
 * menu item presenters and content group widgets; every call returns a new instance, and the class
 * keeps no state.
 */
package app.di3

import app.grid.widget.GridRowWidget
import app.grid.widget.ContentGroupCompositeWidget
import app.tv.grid.GridRowController
import menu.widget.SideMenuItemWidget
import menu.ui.MenuItemPresenter
import widget.DelegatingWidget

class WidgetFactory {
    fun createGridRowControllerFactory() = GridRowController.Companion.Factory()

    fun createGridRowWidgetFactory() = GridRowWidget.Companion.Factory()

    fun createMenuItemPresenterFactory(sideMenuItemWidget: SideMenuItemWidget) =
        MenuItemPresenter.Companion.Factory(sideMenuItemWidget)

    fun createContentGroupItemWidget(
        contentGroupItemWidget: ContentGroupCompositeWidget,
    ) = DelegatingWidget(contentGroupItemWidget)
}
