/*
 * Holds up to four optional image sources for a banner and flattens them into a Parcel. Any of
 * them may be null, because writeParcelable and readParcelable carry nulls through. A default
 * BannerImages() therefore round-trips as four nulls. The last two sources are private, so outside
 * code can read only the background and backdrop images.
 */
package tv.oneplusone.feature.banners.data.models.ui_banner_data

import android.os.Parcel
import android.os.Parcelable
import com.ixdezo.android.core.objects.PopcornImageSource

data class BannerImages(
    val bgBannerImageUrl: PopcornImageSource? = null,
    val backDropImageUrl: PopcornImageSource? = null,
    private val accentImage: PopcornImageSource? = null,
    private val secondAccentImage: PopcornImageSource? = null,
) : Parcelable {

    /**
     * Writes the images in constructor order. createFromParcel reads them back by position, so
     * reordering either side silently swaps images.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(bgBannerImageUrl, flags)
        parcel.writeParcelable(backDropImageUrl, flags)
        parcel.writeParcelable(accentImage, flags)
        parcel.writeParcelable(secondAccentImage, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<BannerImages> {
        override fun createFromParcel(parcel: Parcel): BannerImages {
            // Each read resolves the PopcornImageSource type through this class's class loader.
            return BannerImages(
                parcel.readParcelable<PopcornImageSource>(BannerImages::class.java.classLoader),
                parcel.readParcelable<PopcornImageSource>(BannerImages::class.java.classLoader),
                parcel.readParcelable<PopcornImageSource>(BannerImages::class.java.classLoader),
                parcel.readParcelable<PopcornImageSource>(BannerImages::class.java.classLoader),
            )
        }

        override fun newArray(size: Int): Array<BannerImages?> {
            return arrayOfNulls(size)
        }
    }
}
