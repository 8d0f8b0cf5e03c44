package entities

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * One opened menu area in the stored menu stack, in the order opened (id grows with each insert,
 * so the last entry is the area open now).
 */
@Entity(tableName = "menu_stack")
data class MenuStackEntry(
    @PrimaryKey(autoGenerate = true) val id: Int = 0,
    val areaId: String,
)
