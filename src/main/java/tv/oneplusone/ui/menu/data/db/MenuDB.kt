package tv.oneplusone.ui.menu.data.db

import androidx.room.RoomDatabase
import tv.oneplusone.ui.menu.data.db.dao.MenuOrderDao
import tv.oneplusone.ui.menu.data.db.dao.MenuStackDao

/** The menu's database: the stack of opened areas and the menu's stored order; MenuDB_Impl builds it. */
abstract class MenuDB : RoomDatabase() {
    internal abstract fun menuStackDao(): MenuStackDao

    internal abstract fun menuOrderDao(): MenuOrderDao
}
