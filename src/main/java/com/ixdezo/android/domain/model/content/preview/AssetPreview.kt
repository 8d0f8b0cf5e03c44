package com.ixdezo.android.domain.model.content.preview

/** A previewed asset; holds the purchase state its cards show. */
interface AssetPreview {
    enum class PurchaseState { AVAILABLE, BLOCKED, PURCHASE, RESTORE_ACCESS, SUBSCRIPTION, UNKNOWN }
}
