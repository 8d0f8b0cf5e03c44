package menu.state

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import menumapping.MenuStackData
import tv.oneplusone.ui.menu.ui.model.MenuItemPreview

/**
 * The menu as the screens share it: its entries, which one is selected, and the stack of areas
 * opened. Setting the stack selects the area open now (the stack's last).
 */
class MenuDataHolder {
    private val items = MutableStateFlow<List<MenuItemPreview>>(emptyList())
    private val menuData = MutableStateFlow(MenuStackData(emptyList()))

    fun observeItems(): StateFlow<List<MenuItemPreview>> = items

    fun getMenuData(): StateFlow<MenuStackData> = menuData

    fun setMenuData(data: MenuStackData) {
        menuData.value = data
        data.areaIds.lastOrNull()?.let(::selectArea)
    }

    /** The menu's entries, as its areas give them; the entry of the area selected before stays selected. */
    fun setItems(list: List<MenuItemPreview>) {
        val selectedId = items.value.firstOrNull { it.isSelected }?.contentArea?.areaId ?: menuData.value.areaIds.lastOrNull()
        items.value = list.map { it.withSelected(it.contentArea.areaId == selectedId) }
    }

    /** Marks the entry of the area selected and every other entry not selected. */
    fun selectArea(areaId: String) {
        items.value = items.value.map { it.withSelected(it.contentArea.areaId == areaId) }
    }

    private fun MenuItemPreview.withSelected(selected: Boolean): MenuItemPreview = when (this) {
        is MenuItemPreview.AnonymousProfilePreview -> copy(isSelected = selected)
        is MenuItemPreview.UserProfilePreview -> copy(isSelected = selected)
        is MenuItemPreview.ContentAreaWithIconPreview -> copy(isSelected = selected)
        is MenuItemPreview.MenuPreview.ContentAreaMenuPreview -> copy(isSelected = selected)
        is MenuItemPreview.MenuPreview.TransparentPreview -> copy(isSelected = selected)
        is MenuItemPreview.EmptyMenuPreview -> copy(isSelected = selected)
    }
}
