package app.di3

import app.grid.widget.GridRowWidget
import app.grid.widget.TvCompositeWidgetE
import app.tv.grid.GridRowController
import menu.widget.SideMenuItemWidget
import menu.ui.MenuItemPresenter
import widget.DelegatingWidget

/**
 * Each call builds a new factory or wrapper instance, and nothing is cached between calls.
 */
class WidgetFactory {
    fun createPlaceholderWidget() = GridRowController.Companion.Factory()

    fun createHeaderWidget() = GridRowWidget.Companion.Factory()

    fun createSideMenuItemWidget(sideMenuItemWidget: SideMenuItemWidget) =
        MenuItemPresenter.Companion.Factory(sideMenuItemWidget)

    fun createContentGroupItemWidget(
        contentGroupItemWidget: TvCompositeWidgetE,
    ) = DelegatingWidget(contentGroupItemWidget)
}
