package catfishstore

/** When each catfish banner was last shown, by banner key. */
interface CatfishDataStore {
    suspend fun saveCatfishLastShowTime(key: String, time: Long)
    suspend fun getCatfishLastShowTime(key: String): Long
    suspend fun clearLastShowTime()
}
