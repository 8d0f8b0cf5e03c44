package tv.oneplusone.banner.model

import android.os.Parcel
import android.os.Parcelable

/**
 * The colours a banner is drawn in. Each is optional: a null colour leaves the layout's own.
 * Written inline into the previews' parcels and read back with createFromParcel.
 */
data class BannerItemColors(
    val bgBannerBadgeColor: Int? = null,
    val descriptionColor: Int? = null,
    val focusViewColor: Int? = null,
    val linkColor: Int? = null,
    val titleColor: Int? = null,
    val buttonColor: Int? = null,
    val buttonTextColor: Int? = null,
) : Parcelable {
    private fun all() = listOf(bgBannerBadgeColor, descriptionColor, focusViewColor, linkColor, titleColor, buttonColor, buttonTextColor)

    override fun writeToParcel(dest: Parcel, flags: Int) = all().forEach { dest.writeValue(it) }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<BannerItemColors> {
        override fun createFromParcel(parcel: Parcel): BannerItemColors {
            val c = List(7) { parcel.readValue(Int::class.java.classLoader) as Int? }
            return BannerItemColors(c[0], c[1], c[2], c[3], c[4], c[5], c[6])
        }

        override fun newArray(size: Int): Array<BannerItemColors?> = arrayOfNulls(size)
    }
}
