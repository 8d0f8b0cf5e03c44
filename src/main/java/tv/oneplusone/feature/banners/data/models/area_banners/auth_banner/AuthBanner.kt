/*
 * Wraps a SimpleBannerData as an AreaBanner that can travel in a Parcel. Writing hands the whole
 * job to the wrapped data, and the creator reads it back with SimpleBannerData.CREATOR.
 */
package tv.oneplusone.feature.banners.data.models.area_banners.auth_banner

import android.os.Parcel
import android.os.Parcelable
import tv.oneplusone.feature.banners.data.models.area_banners.AreaBanner
import tv.oneplusone.feature.banners.data.models.ui_banner_data.SimpleBannerData

class AuthBanner(override val bannerData: SimpleBannerData) : AreaBanner, Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        bannerData.writeToParcel(parcel, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<AuthBanner> {
        override fun createFromParcel(parcel: Parcel): AuthBanner {
            // Nothing in the parcel marks the banner kind, so the reader must already know an
            // AuthBanner was written here.
            return AuthBanner(SimpleBannerData.CREATOR.createFromParcel(parcel))
        }

        override fun newArray(size: Int): Array<AuthBanner?> {
            return arrayOfNulls(size)
        }
    }
}
