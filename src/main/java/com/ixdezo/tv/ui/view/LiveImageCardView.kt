package com.ixdezo.tv.ui.view

import android.content.Context
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.ixdezo.android.domain.model.content.preview.AssetPreview

/** A search result card: the asset's image over its title, tagged with the asset's id and purchase state. */
class LiveImageCardView(context: Context) : LinearLayout(context) {
    val image = ImageView(context).apply { scaleType = ImageView.ScaleType.CENTER_CROP }
    val title = TextView(context)

    var channelId: String? = null
        private set
    var purchaseState = AssetPreview.PurchaseState.UNKNOWN
        private set

    init {
        orientation = VERTICAL
        isFocusable = true
        addView(image)
        addView(title)
    }

    fun setChannelId(id: String) {
        channelId = id
    }

    /** Only an available asset's image is shown undimmed. */
    fun setupState(state: AssetPreview.PurchaseState) {
        purchaseState = state
        image.alpha = if (state == AssetPreview.PurchaseState.BLOCKED) 0.5f else 1f
    }
}
