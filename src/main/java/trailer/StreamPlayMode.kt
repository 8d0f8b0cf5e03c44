package trailer

/** Where a live stream plays in the home screen: in the grid (security-mode channels). */
enum class StreamPlayMode {
    GRID;

    companion object {
        fun forGrid() = GRID
    }
}
