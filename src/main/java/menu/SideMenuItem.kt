package menu

import com.ixdezo.android.domain.model.content.ContentArea
import java.util.UUID

/**
 * An entry of the side menu, each standing for a content area: the profile row (signed in or
 * anonymous), an area's entry, a category and its items, a mirrored area, the transparent entries,
 * or Empty for no entry at all.
 */
sealed class SideMenuItem {
    abstract val area: ContentArea
    open val isSelected: Boolean get() = false
    open val isDisabled: Boolean get() = false

    /** Where the entry sits in the menu, as the menu state store keys its selection. */
    open val item: MenuItemKey get() = MenuItemKey(area.id)

    /** This entry, selected or not. */
    abstract fun withSelected(selected: Boolean): SideMenuItem

    data object Empty : SideMenuItem() {
        override val area = ContentArea("", "", "")
        override fun withSelected(selected: Boolean): SideMenuItem = this

        /** Stands the given item in for no entry, selected as asked. */
        fun replaceWith(item: SideMenuItem, selected: Boolean): SideMenuItem = item.withSelected(selected)
    }

    sealed class Profile : SideMenuItem()

    data class UserProfileItem(
        override val area: ContentArea,
        val userName: String,
        val avatarUrl: String,
        override val isSelected: Boolean = false,
    ) : Profile() {
        override fun withSelected(selected: Boolean) = copy(isSelected = selected)
    }

    data class AnonymousProfileItem(override val area: ContentArea, override val isSelected: Boolean = false) : SideMenuItem() {
        override fun withSelected(selected: Boolean) = copy(isSelected = selected)
    }

    data class MenuEntryItem(
        override val area: ContentArea,
        val icon: Int,
        val title: String,
        override val isSelected: Boolean = false,
        override val isDisabled: Boolean = false,
    ) : SideMenuItem() {
        override fun withSelected(selected: Boolean) = copy(isSelected = selected)
    }

    /** A group of areas under one entry; its items are keyed under the category's area. */
    data class Category(override val area: ContentArea, val items: List<Item>, override val isSelected: Boolean = false) : SideMenuItem() {
        override val item get() = MenuItemKey(area.id, items.firstOrNull()?.area?.id.orEmpty(), items.size)
        override fun withSelected(selected: Boolean) = copy(isSelected = selected)

        data class Item(val category: ContentArea, override val area: ContentArea, override val isSelected: Boolean = false) : SideMenuItem() {
            override val item get() = MenuItemKey(category.id, area.id)
            override fun withSelected(selected: Boolean) = copy(isSelected = selected)
        }
    }

    sealed class AreaItem : SideMenuItem() {
        /** An area shown as another one's mirror, under its own title. */
        data class Mirrored(
            override val area: ContentArea,
            val isNormalized: Boolean,
            val title: String,
            override val isSelected: Boolean = false,
        ) : AreaItem() {
            override fun withSelected(selected: Boolean) = copy(isSelected = selected)
        }
    }

    sealed class Transparent : SideMenuItem() {
        /** The transparent area's own entry. */
        data class Top(override val area: ContentArea, override val isSelected: Boolean = false) : Transparent() {
            override fun withSelected(selected: Boolean) = copy(isSelected = selected)
        }

        /** The placeholder closing the menu's list, never selected. */
        data class Bottom(val id: UUID) : Transparent() {
            override val area get() = ContentArea(id.toString(), id.toString(), "")
            override fun withSelected(selected: Boolean) = this
        }
    }
}

/** An entry's key in the menu: its area, the child area under it, and how many children it has. */
data class MenuItemKey(val primaryId: String, val secondaryId: String = "", val childCount: Int = 0)
