package entity

/** A row of AssetsDb's group_assets table: one asset listed in one content group. */
data class GroupAssetEntity(val contentGroupId: String, val assetId: String)
