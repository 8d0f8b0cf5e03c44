package trailer

/** Where a grid trailer plays: in the focused grid card or in the asset info area. */
enum class TrailerPlayMode {
    GRID,
    ASSET_INFO;

    companion object {
        fun forGrid() = GRID
        fun forAssetInfo() = ASSET_INFO
    }
}
