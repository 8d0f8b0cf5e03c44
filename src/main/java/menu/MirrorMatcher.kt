package menu

/** Tells whether an area id names the given area: ids match whatever their case, spaces or dashes. */
class MirrorMatcher {
    fun matches(name: String, areaId: String): Boolean = normalize(name) == normalize(areaId)

    private fun normalize(id: String) = id.uppercase().replace(" ", "_").replace("-", "_")
}
