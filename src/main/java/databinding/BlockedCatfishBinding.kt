/*
 * Wraps a catfish banner binding and forwards getRoot to it through Kotlin interface delegation,
 * so both objects share one inflated view tree. Each getter reads the wrapped binding's field on
 * every call, and two of them rename the title and description for this use. The details button is
 * not exposed.
 */
package databinding

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding

/** The blocked-account catfish strip: the catfish banner layout, its texts under the blocked banner's names. */
class BlockedCatfishBinding private constructor(private val banner: CatfishBannerBinding) : ViewBinding by banner {
    val itemPromoCatfish get() = banner.itemPromoCatfish
    val blockedBannerTitle get() = banner.areaBannerTitle
    val blockedBannerDescription get() = banner.areaBannerDescription
    val bannerButtonAccept get() = banner.bannerButtonAccept
    val bannerButtonClose get() = banner.bannerButtonClose

    companion object {
        /**
         * The wrapped banner is built first, so any attaching to parent happens inside
         * CatfishBannerBinding.inflate.
         */
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean) =
            BlockedCatfishBinding(CatfishBannerBinding.inflate(inflater, parent, attachToParent))
    }
}
