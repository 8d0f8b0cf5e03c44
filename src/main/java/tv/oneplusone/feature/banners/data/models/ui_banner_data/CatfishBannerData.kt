/*
 * Banner data with four texts, a set of images and a details flag, able to travel in a Parcel. The
 * images are written inline through BannerImages' own writeToParcel. Reading must therefore use
 * BannerImages.CREATOR directly at the same position, not readParcelable. A shared empty instance
 * serves as a blank value.
 */
package tv.oneplusone.feature.banners.data.models.ui_banner_data

import android.os.Parcel
import android.os.Parcelable
import com.ixdezo.android.core.objects.PopcornText

data class CatfishBannerData(
    override val title: PopcornText,
    override val description: PopcornText,
    override val actionButtonTitle: PopcornText,
    override val closeButtonTitle: PopcornText,
    override val bannerImages: BannerImages,
    val isDetailsAvailable: Boolean,
) : BannerData, Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(title, flags)
        parcel.writeParcelable(description, flags)
        parcel.writeParcelable(actionButtonTitle, flags)
        parcel.writeParcelable(closeButtonTitle, flags)
        bannerImages.writeToParcel(parcel, flags)
        // Parcel has no boolean writer used here, so true goes out as 1 and false as 0. The read
        // side treats any nonzero int as true.
        parcel.writeInt(if (isDetailsAvailable) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<CatfishBannerData> {
        /**
         * Built once with null-backed texts and default images. getEmpty hands out this same
         * object on every call.
         */
        private val EMPTY =
            CatfishBannerData(
                title = PopcornText(null),
                description = PopcornText(null),
                actionButtonTitle = PopcornText(null),
                closeButtonTitle = PopcornText(null),
                bannerImages = BannerImages(),
                isDetailsAvailable = false,
            )

        fun getEmpty(): CatfishBannerData {
            return EMPTY
        }

        override fun createFromParcel(parcel: Parcel): CatfishBannerData {
            return CatfishBannerData(
                parcel.readParcelable<PopcornText>(CatfishBannerData::class.java.classLoader)!!,
                parcel.readParcelable<PopcornText>(CatfishBannerData::class.java.classLoader)!!,
                parcel.readParcelable<PopcornText>(CatfishBannerData::class.java.classLoader)!!,
                parcel.readParcelable<PopcornText>(CatfishBannerData::class.java.classLoader)!!,
                BannerImages.CREATOR.createFromParcel(parcel),
                parcel.readInt() != 0,
            )
        }

        override fun newArray(size: Int): Array<CatfishBannerData?> {
            return arrayOfNulls(size)
        }
    }
}
