package app.mapper

/** Maps one source value to one result; a list maps element by element, in order. */
interface SingleMapper<S, T> {
    fun mapSingle(source: S): T

    fun mapList(sources: List<S>): List<T> = sources.map(::mapSingle)
}
