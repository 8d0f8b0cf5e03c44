/*
 * Makes a SimpleBannerData an AreaBanner that can be parcelled. The parcel holds only the wrapped
 * data's fields.
 */
package tv.oneplusone.feature.banners.data.models.area_banners.blocked_banner

import android.os.Parcel
import android.os.Parcelable
import tv.oneplusone.feature.banners.data.models.area_banners.AreaBanner
import tv.oneplusone.feature.banners.data.models.ui_banner_data.SimpleBannerData

class BlockedBanner(override val bannerData: SimpleBannerData) : AreaBanner, Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        bannerData.writeToParcel(dest, flags)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<BlockedBanner> {
        override fun createFromParcel(parcel: Parcel): BlockedBanner {
            // No kind marker is written, so the parcel has the same bytes as an AuthBanner holding
            // the same data. The caller's choice of creator decides which class comes back.
            return BlockedBanner(SimpleBannerData.CREATOR.createFromParcel(parcel))
        }

        override fun newArray(size: Int): Array<BlockedBanner?> {
            return arrayOfNulls(size)
        }
    }
}
