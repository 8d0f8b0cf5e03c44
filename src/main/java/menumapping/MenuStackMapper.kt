package menumapping

import entities.MenuStackEntry

/** The stored menu stack as the menu holder keeps it: the ids of the areas opened, oldest first. */
data class MenuStackData(val areaIds: List<String>)

object MenuStackMapper {
    fun toMenuData(stack: List<MenuStackEntry>): MenuStackData = MenuStackData(stack.map { it.areaId })

    /** The open area's index in the stack (-1 when empty) and the stack's depth. */
    fun findLastPosition(data: MenuStackData): Pair<Int, Int> = data.areaIds.lastIndex to data.areaIds.size
}
