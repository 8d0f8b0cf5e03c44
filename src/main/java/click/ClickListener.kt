package click

import com.ixdezo.tv.base.adapter.clickAction.assetDetails.AssetDetailsAction
import com.ixdezo.tv.ui.main.grid.model.uiModels.assetDetailsItem.AssetInfoItemPreview

/** Takes the action chosen on an asset's info card (play, start over, favourite, more info). */
fun interface ClickListener {
    fun onAction(item: AssetInfoItemPreview, action: AssetDetailsAction)
}
