/*
 * Supplies the DiffUtil callback for banner rows: two banners are the same item when their runtime
 * class and bannerKey both match. Contents use that same test, so a matching banner counts as
 * unchanged and is not rebound, even if other fields differ.
 */
package app.tv.grid

import androidx.recyclerview.widget.DiffUtil
import tv.oneplusone.banner.model.TvAreaBannerPreview

object AreaBannerPreviewDiff {

    fun createDiffCallback(): DiffUtil.ItemCallback<TvAreaBannerPreview> {
        return object : DiffUtil.ItemCallback<TvAreaBannerPreview>() {
            override fun areItemsTheSame(
                oldItem: TvAreaBannerPreview,
                newItem: TvAreaBannerPreview
            ): Boolean {
                return oldItem::class.java.name == newItem::class.java.name &&
                    oldItem.bannerKey == newItem.bannerKey
            }

            override fun areContentsTheSame(
                oldItem: TvAreaBannerPreview,
                newItem: TvAreaBannerPreview
            ): Boolean {
                return oldItem::class.java.name == newItem::class.java.name &&
                    oldItem.bannerKey == newItem.bannerKey
            }
        }
    }
}
