package app.catfish

/** When each catfish (promo pop-up) banner was last shown, by its key. */
interface CatfishDataStore {
    suspend fun saveCatfishLastShowTime(key: String, time: Long)

    /** 0 for a banner never shown. */
    suspend fun getCatfishLastShowTime(key: String): Long

    /** Forgets every banner's time, as when another subscriber signs in. */
    suspend fun clearLastShowTime()
}
