/*
 * Holds one popular-VOD card and carries it across a Parcel by hand. Images are kept as a general
 * Parcelable list, and the URL builders pass the formatter only the entries that are Image.
 * writeToParcel and createFromParcel walk the same field order, and the companion is the CREATOR
 * and also holds a placeholder card.
 */
package com.ixdezo.tv.ui.main.grid.adapters.preview

import android.os.Parcel
import android.os.Parcelable
import com.commonWildfire.dto.assets.AssetType
import com.ixdezo.android.core.objects.SpannableBuilder
import com.ixdezo.android.domain.model.image.AspectRatio
import com.ixdezo.android.domain.model.image.Image
import com.ixdezo.tv.util.BaseImageUrlFormatter
import imageurl.ImageUrlResolver
import tv.oneplusone.core.ui.tv.recycler.preview.WidgetPreviewExpanded

/** A card of the popular-VOD row: a VOD with its watch progress, label and logos. */
data class PopularVodGridPreview(
    override val id: String,
    override val providerName: String,
    val assetType: AssetType,
    val images: List<Parcelable>,
    val title: String,
    val content: SpannableBuilder,
    val plot: String,
    val lastLocation: Int,
    val duration: Int,
    val availability: String,
    val availabilityColor: Int,
    val channelLogo: String? = null,
    val assetLogo: String? = null,
    val playInfo: SpannableBuilder,
    val ratingInfo: SpannableBuilder,
    val ageRating: String,
    val contentGroupId: String,
) : BaseImageUrlFormatter(), WidgetPreviewExpanded, Parcelable, program.ProviderNamedPreview {

    /**
     * Computed on each read from the asset type as mapped for TV, with its JSON name lowercased;
     * it is never stored or parcelled.
     */
    override val type get() = AssetType.updateTypeForTV(assetType).jsonName.lowercase()

    /** Whether the asset is available to the user (its label says so). */
    val available: Boolean get() = availability.isEmpty()

    /**
     * Parcelable entries that are not Image are skipped, so they never reach the URL formatter.
     */
    fun buildImageUrl(width: Int, height: Int, imageUrlResolver: ImageUrlResolver) =
        formatByAssetType(assetType, width, height, providerName, images.filterIsInstance<Image>(), imageUrlResolver)

    fun buildImageUrlWithRatio(width: Int, height: Int, imageUrlResolver: ImageUrlResolver, aspectRatio: AspectRatio) =
        formatByAspectRatio(width, height, providerName, images.filterIsInstance<Image>(), imageUrlResolver, aspectRatio, true)

    override fun describeContents() = 0

    /**
     * Fields are written in constructor order, and createFromParcel reads them in that same order,
     * so adding or moving a field means changing both.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(providerName)
        // The enum travels by its name, and valueOf throws on any name AssetType no longer has.
        dest.writeString(assetType.name)
        dest.writeList(images)
        dest.writeString(title)
        content.writeToParcel(dest, flags)
        dest.writeString(plot)
        dest.writeInt(lastLocation)
        dest.writeInt(duration)
        dest.writeString(availability)
        dest.writeInt(availabilityColor)
        // The two logos may be null; writeString carries the null, and they are the only strings
        // read back without !!.
        dest.writeString(channelLogo)
        dest.writeString(assetLogo)
        playInfo.writeToParcel(dest, flags)
        ratingInfo.writeToParcel(dest, flags)
        dest.writeString(ageRating)
        dest.writeString(contentGroupId)
    }

    /**
     * emptyPreview has an empty availability, so available is true for it.
     */
    companion object CREATOR : Parcelable.Creator<PopularVodGridPreview> {
        /** The placeholder card that only keeps a place in a row. */
        @JvmField
        val emptyPreview = PopularVodGridPreview(
            "", "", AssetType.Unknown, emptyList(), "", SpannableBuilder(), "", 0, 0, "", 0,
            playInfo = SpannableBuilder(), ratingInfo = SpannableBuilder(), ageRating = "", contentGroupId = "",
        )

        override fun createFromParcel(parcel: Parcel): PopularVodGridPreview {
            val loader = PopularVodGridPreview::class.java.classLoader
            return PopularVodGridPreview(
                parcel.readString()!!,
                parcel.readString()!!,
                AssetType.valueOf(parcel.readString()!!),
                ArrayList<Parcelable>().also { parcel.readList(it, loader) },
                parcel.readString()!!,
                SpannableBuilder.CREATOR.createFromParcel(parcel),
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readString(),
                parcel.readString(),
                SpannableBuilder.CREATOR.createFromParcel(parcel),
                SpannableBuilder.CREATOR.createFromParcel(parcel),
                parcel.readString()!!,
                parcel.readString()!!,
            )
        }

        override fun newArray(size: Int) = arrayOfNulls<PopularVodGridPreview>(size)
    }
}
