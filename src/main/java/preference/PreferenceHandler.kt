package preference

import androidx.datastore.preferences.core.Preferences
import converter.ValueConverter
import kotlinx.coroutines.flow.Flow
import option.TitledItem

/** A setting kept in the app's preference store under one key, with its default choice. */
interface PreferenceHandler {
    val preferenceKey: Preferences.Key<String>
    val defaultValue: TitledItem
    val converter: ValueConverter
    suspend fun saveValue(value: TitledItem)
    suspend fun getCurrentValue(): Any?
    fun observeValue(): Flow<Any?>
}
