/*
 * Turns an OpenMenuItemEvent into a navigation action that opens a content area and carries
 * analytics navigation info. The public toNavigationModel reads the event's subtype through
 * private helpers to pick the transaction, the analytics location and the content item id. It
 * reads the menu preview's subtype to decide whether area info is requested and which content
 * group id to report.
 */
package menu.analytics

import analytics.events.NavigationEvent
import app.ui.router.AbstractRouter
import com.ixdezo.tv.analytics.firebase.listener.NavigationTypeLocation
import com.ixdezo.tv.analytics.model.AnalyticsNavigationInfoModel
import tv.oneplusone.ui.menu.ui.model.MenuItemPreview
import tv.oneplusone.ui.menu.ui.model.OpenMenuItemEvent

/**
 * Only side-menu items use the default transaction. Chips and horizontal items pass
 * TransactionNone as fragmentTransaction.
 */
private fun OpenMenuItemEvent.toMenuType(): AbstractRouter.TransactionType {
    return when (this) {
        is OpenMenuItemEvent.OpenContentAreaMenuItem -> AbstractRouter.TransactionType.TransactionNone
        is OpenMenuItemEvent.OpenHorizontalMenuItem -> AbstractRouter.TransactionType.TransactionNone
        is OpenMenuItemEvent.OpenSideMenuItem -> AbstractRouter.TransactionType.TransactionDefault
    }
}

/**
 * The navigation info's contentGroupId is never null: a null one becomes "".
 */
fun OpenMenuItemEvent.toNavigationModel(): NavigationEvent.OpenContentAreaAction {
    return NavigationEvent.OpenContentAreaAction(
        area = menuItemView.contentArea,
        fragmentTransaction = toMenuType(),
        clearBackStack = clearBackStack,
        needRequestContentAreaInfo = menuItemView.isEnabled,
        navigationInfo = AnalyticsNavigationInfoModel(
            location = this.navigationType,
            contentGroup = this.menuItemView.contentArea.label,
            contentItem = getAreaId(),
            contentGroupId = menuItemView.contentGroupId ?: ""
        )
    )
}

private val OpenMenuItemEvent.navigationType
    get() = when (this) {
        is OpenMenuItemEvent.OpenContentAreaMenuItem -> NavigationTypeLocation.CHIPS
        is OpenMenuItemEvent.OpenHorizontalMenuItem -> NavigationTypeLocation.NAVIGATOR
        is OpenMenuItemEvent.OpenSideMenuItem -> NavigationTypeLocation.MENU
        else -> NavigationTypeLocation.NONE
    }

private fun OpenMenuItemEvent.getAreaId(): String {
    // Chip items report the area's uuid as the content item, while horizontal and side-menu items
    // report its areaId.
    return if (this is OpenMenuItemEvent.OpenContentAreaMenuItem) menuItemView.contentArea.uuid else
        menuItemView.contentArea.areaId
}

private val MenuItemPreview.isEnabled: Boolean
    get() {
        // Only content-area menu previews can turn off the area info request; every other preview
        // kind asks for it.
        return if (this is MenuItemPreview.MenuPreview.ContentAreaMenuPreview) this.isNeedRequestContentAreaInfo else true
    }

private val MenuItemPreview.contentGroupId: String?
    get() {
        // Other preview kinds give an empty string rather than null, so only a null from a
        // content-area preview reaches the fallback in toNavigationModel.
        return if (this is MenuItemPreview.MenuPreview.ContentAreaMenuPreview) this.contentGroupId else ""
    }
