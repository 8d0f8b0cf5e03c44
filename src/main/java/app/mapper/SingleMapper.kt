package app.mapper

/** Maps one source value to one result. */
interface SingleMapper<S, T> {
    fun mapSingle(source: S): T
}
