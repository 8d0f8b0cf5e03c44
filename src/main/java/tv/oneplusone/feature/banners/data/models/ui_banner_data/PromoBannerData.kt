/*
 * Promo banner data, like SimpleBannerData plus a plain-string full description. Its parcel layout
 * is two texts, the inline images, two button texts, then the string.
 */
package tv.oneplusone.feature.banners.data.models.ui_banner_data

import android.os.Parcel
import android.os.Parcelable
import com.ixdezo.android.core.objects.PopcornText

open class PromoBannerData(
    override val title: PopcornText,
    override val description: PopcornText,
    override val bannerImages: BannerImages,
    override val actionButtonTitle: PopcornText,
    override val closeButtonTitle: PopcornText,
    open val fullDescription: String,
) : AreaBannerData, Parcelable {

    /**
     * A subclass that overrides fullDescription gets its own value written. createFromParcel,
     * however, always builds a plain PromoBannerData.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(title, flags)
        parcel.writeParcelable(description, flags)
        bannerImages.writeToParcel(parcel, flags)
        parcel.writeParcelable(actionButtonTitle, flags)
        parcel.writeParcelable(closeButtonTitle, flags)
        // The description goes last, so the reader takes it last. readString()!! throws if the
        // slot holds a null string.
        parcel.writeString(fullDescription)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<PromoBannerData> {
        override fun createFromParcel(parcel: Parcel): PromoBannerData {
            return PromoBannerData(
                parcel.readParcelable<PopcornText>(PromoBannerData::class.java.classLoader)!!,
                parcel.readParcelable<PopcornText>(PromoBannerData::class.java.classLoader)!!,
                BannerImages.CREATOR.createFromParcel(parcel),
                parcel.readParcelable<PopcornText>(PromoBannerData::class.java.classLoader)!!,
                parcel.readParcelable<PopcornText>(PromoBannerData::class.java.classLoader)!!,
                parcel.readString()!!,
            )
        }

        override fun newArray(size: Int): Array<PromoBannerData?> {
            return arrayOfNulls(size)
        }
    }
}
