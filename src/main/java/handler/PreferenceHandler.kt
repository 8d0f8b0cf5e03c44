package handler

/** A setting whose state is held in memory and loaded from where it is kept. */
interface PreferenceHandler<T> {
    var currentState: T
    suspend fun saveState(state: T)
    suspend fun loadState(): T
}
