/*
 * Defines parcelable events that request opening a menu item. Each of the three subtypes carries
 * the item preview, a back-stack-clearing flag and an event id.
 */
package tv.oneplusone.ui.menu.ui.model

import android.os.Parcelable
import java.util.UUID
import kotlinx.parcelize.Parcelize

sealed class OpenMenuItemEvent(
    open val menuItemView: MenuItemPreview,
    open val clearBackStack: Boolean,
    open val eventId: UUID
) : Parcelable {
    /**
     * eventId defaults to a new random UUID, so two events with the same preview and flag still
     * differ under data-class equality.
     */
    @Parcelize
    data class OpenContentAreaMenuItem(
        override var menuItemView: MenuItemPreview,
        override val clearBackStack: Boolean = false,
        override val eventId: UUID = UUID.randomUUID()
    ) : OpenMenuItemEvent(menuItemView, clearBackStack, eventId)

    @Parcelize
    data class OpenHorizontalMenuItem(
        override var menuItemView: MenuItemPreview,
        override val clearBackStack: Boolean = false,
        override val eventId: UUID = UUID.randomUUID()
    ) : OpenMenuItemEvent(menuItemView, clearBackStack, eventId)

    /**
     * This is the only subtype whose clearBackStack defaults to true.
     */
    @Parcelize
    data class OpenSideMenuItem(
        override var menuItemView: MenuItemPreview,
        override val clearBackStack: Boolean = true,
        override val eventId: UUID = UUID.randomUUID()
    ) : OpenMenuItemEvent(menuItemView, clearBackStack, eventId)
}
