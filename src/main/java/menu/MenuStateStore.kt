package menu

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/** Which side menu entry is selected (by its area and child area) and which one is active. */
class MenuStateStore {
    private val selection = MutableStateFlow<Pair<String, String>?>(null)
    private val active = MutableStateFlow<String?>(null)

    val activeId: StateFlow<String?> get() = active

    /** Selects the entry; answers whether it was already the selection. */
    fun select(primaryId: String, secondaryId: String): Boolean {
        val wasSelected = selection.value == primaryId to secondaryId
        selection.value = primaryId to secondaryId
        return wasSelected
    }

    fun setActive(id: String) {
        active.value = id
    }
}
