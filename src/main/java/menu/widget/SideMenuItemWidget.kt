package menu.widget

import tv.oneplusone.core.ui.tv.recycler.widget.CompositeWidget

/** The side menu's lower list: content area rows and the transparent spacer rows. */
class SideMenuItemWidget : CompositeWidget(
    listOf(
        ContentAreaMenuFactory(ContentAreaViewHolderFactory()),
        TransparentMenuFactory(MenuItemViewHolderFactory()),
    ),
)
