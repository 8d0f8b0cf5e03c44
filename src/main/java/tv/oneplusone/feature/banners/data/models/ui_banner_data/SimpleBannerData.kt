/*
 * Basic banner data of four texts and an image set, used inside AuthBanner and BlockedBanner and
 * able to travel in a Parcel. The parcel holds title, description, the inline images, then the two
 * button titles. A private empty instance holds null-backed texts and default images.
 */
package tv.oneplusone.feature.banners.data.models.ui_banner_data

import android.os.Parcel
import android.os.Parcelable
import com.ixdezo.android.core.objects.PopcornText

class SimpleBannerData(
    override val title: PopcornText,
    override val description: PopcornText,
    override val bannerImages: BannerImages,
    override val actionButtonTitle: PopcornText,
    override val closeButtonTitle: PopcornText,
) : AreaBannerData, Parcelable {

    /**
     * The field order matches PromoBannerData without its trailing string. The images sit third,
     * written with no header, so the reader must call BannerImages.CREATOR at that exact point.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(title, flags)
        parcel.writeParcelable(description, flags)
        bannerImages.writeToParcel(parcel, flags)
        parcel.writeParcelable(actionButtonTitle, flags)
        parcel.writeParcelable(closeButtonTitle, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<SimpleBannerData> {
        private val EMPTY =
            SimpleBannerData(
                title = PopcornText(null),
                description = PopcornText(null),
                bannerImages = BannerImages(),
                actionButtonTitle = PopcornText(null),
                closeButtonTitle = PopcornText(null),
            )

        /**
         * Reads the fields back in the same positions as they were written. A null text in a
         * button or title slot throws through !!, because the properties are non-null.
         */
        override fun createFromParcel(parcel: Parcel): SimpleBannerData {
            return SimpleBannerData(
                parcel.readParcelable<PopcornText>(SimpleBannerData::class.java.classLoader)!!,
                parcel.readParcelable<PopcornText>(SimpleBannerData::class.java.classLoader)!!,
                BannerImages.CREATOR.createFromParcel(parcel),
                parcel.readParcelable<PopcornText>(SimpleBannerData::class.java.classLoader)!!,
                parcel.readParcelable<PopcornText>(SimpleBannerData::class.java.classLoader)!!,
            )
        }

        override fun newArray(size: Int): Array<SimpleBannerData?> {
            return arrayOfNulls(size)
        }
    }
}
