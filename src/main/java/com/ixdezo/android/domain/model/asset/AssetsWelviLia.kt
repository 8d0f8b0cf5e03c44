package com.ixdezo.android.domain.model.asset

/** An asset's place in a content group: the group, the asset and when it was put there (ms, newer first). */
data class AssetsWelviLia(val groupId: String, val assetId: String, val timestamp: Long)
