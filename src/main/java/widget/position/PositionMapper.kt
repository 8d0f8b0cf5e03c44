package widget.position

/** Maps a list adapter's positions onto its items: how many positions it shows, which item each shows. */
interface PositionMapper {
    fun mapCount(itemCount: Int): Int

    fun mapPosition(position: Int): Int
}

/** Every item, each at its own position. */
class PositionMapperImpl : PositionMapper {
    override fun mapCount(itemCount: Int) = itemCount

    override fun mapPosition(position: Int) = position
}

/** At most [limit] items (the first ones), each at its own position. */
class LimitedPositionMapper(private val limit: Int) : PositionMapper {
    override fun mapCount(itemCount: Int) = minOf(itemCount, limit)

    override fun mapPosition(position: Int) = position
}
