package tv.oneplusone.ui.menu.data.db.dao

/** The menu's stored order: the ids of the areas the menu shows, by position. */
internal interface MenuOrderDao {
    suspend fun getAreaIds(): List<String>

    suspend fun clear()
}
