/*
 * Carries one video-on-demand grid item's display data and moves it between Android components
 * through a Parcel. The private Parcel constructor reads fields in exactly the order writeToParcel
 * writes them, with a count prefix for the image list and a presence flag before each nullable
 * number or Boolean. The companion CREATOR hands parcels to that constructor, and empty() builds a
 * blank instance. The two image-URL methods keep only the entries that are Image and pass them to
 * the inherited formatter.
 */
package com.ixdezo.tv.ui.main.grid.adapters.preview

import android.os.Parcel
import android.os.Parcelable
import com.commonWildfire.dto.assets.AssetType
import com.ixdezo.android.core.objects.SpannableBuilder
import com.ixdezo.android.domain.model.content.ContentGroup
import com.ixdezo.android.domain.model.image.AspectRatio
import com.ixdezo.android.domain.model.image.Image
import com.ixdezo.tv.util.BaseImageUrlFormatter
import imageurl.ImageUrlResolver
import program.ProviderNamedPreview
import rows.TrailerPreview
import tv.oneplusone.core.ui.tv.recycler.preview.WidgetPreviewExpanded

/**
 * Only primary-constructor properties are parceled and take part in the generated equals, hashCode
 * and copy, so a new field needs matching read and write steps in the same position.
 */
@Suppress("LongParameterList")
data class VodGridPreview(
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
    val episodeNumber: Int? = null,
    val channelLogo: String? = null,
    val playInfo: SpannableBuilder,
    val ratingInfo: SpannableBuilder,
    val purchased: Boolean = false,
    val ageRating: String,
    val pinProtected: Boolean,
    val contentGroupId: String,
    val contentGroupType: ContentGroup.Type,
    val isOnboarding: Boolean,
    val pinValidated: Boolean?,
    val viewingPermitted: Boolean?,
    val contentForAutoPlayNextMovie: SpannableBuilder,
    var previewType: VodGridPreviewType = VodGridPreviewType.BASELINE,
) : BaseImageUrlFormatter(), WidgetPreviewExpanded, Parcelable, ProviderNamedPreview, TrailerPreview {

    /**
     * Declared in the body, so it is neither parceled nor compared by equals, and a parcel round
     * trip always gives false.
     */
    var highlighted: Boolean = false

    /**
     * Each read must match the write order in writeToParcel; a shifted or missing read misaligns
     * every later field.
     */
    private constructor(parcel: Parcel): this(
        parcel.readString()!!,
        parcel.readString()!!,
        AssetType.valueOf(parcel.readString()!!),
        mutableListOf<Parcelable>().also { list ->
            val count = parcel.readInt()
            // The loop runs count times, as written by writeToParcel; zero gives an empty list.
            for (i in 0 until count) {
                list.add(parcel.readParcelable<Parcelable>(VodGridPreview::class.java.classLoader)!!)
            }
        },
        parcel.readString()!!,
        parcel.readParcelable<SpannableBuilder>(VodGridPreview::class.java.classLoader)!!,
        parcel.readString()!!,
        parcel.readInt(),
        parcel.readInt(),
        parcel.readString()!!,
        parcel.readInt(),
        parcel.run {
            // A leading 0 means null; any other flag means the episode number follows. For
            // example, the stream 1, 5 reads back as 5.
            if (readInt() == 0) null else parcel.readInt()
        },
        parcel.readString(),
        parcel.readParcelable<SpannableBuilder>(VodGridPreview::class.java.classLoader)!!,
        parcel.readParcelable<SpannableBuilder>(VodGridPreview::class.java.classLoader)!!,
        parcel.readInt() != 0,
        parcel.readString()!!,
        parcel.readInt() != 0,
        parcel.readString()!!,
        ContentGroup.Type.valueOf(parcel.readString()!!),
        parcel.readInt() != 0,
        parcel.run {
            // Two-int encoding: the stream 0 reads back as null, 1, 0 as false, and 1, 1 as true.
            if (readInt() == 0) {
                null
            } else {
                readInt() != 0
            }
        },
        parcel.run {
            if (readInt() == 0) {
                null
            } else {
                readInt() != 0
            }
        },
        parcel.readParcelable<SpannableBuilder>(VodGridPreview::class.java.classLoader)!!,
        VodGridPreviewType.valueOf(parcel.readString()!!)
    )

    /**
     * Passes only the Image entries of images to the inherited formatter; other Parcelable entries
     * are ignored.
     */
    fun buildImageUrl(
        width: Int,
        height: Int,
        imageUrlResolver: ImageUrlResolver
    ) = super.formatByAssetType(assetType, width, height, providerName, images.filterIsInstance<Image>(), imageUrlResolver)

    /**
     * Like buildImageUrl, but selects by aspect ratio and passes fallback through unchanged, with
     * a default of true.
     */
    fun buildImageUrlWithRatio(
        width: Int,
        height: Int,
        imageUrlResolver: ImageUrlResolver,
        aspectRatio: AspectRatio,
        fallback: Boolean = true
    ) =
        super.formatByAspectRatio(width, height, providerName, images.filterIsInstance<Image>(), imageUrlResolver, aspectRatio, fallback)

    override fun describeContents() = 0

    /**
     * Maps assetType through updateTypeForTV and lowercases its jsonName.
     */
    override val type get() = AssetType.updateTypeForTV(assetType).jsonName.lowercase()

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(providerName)
        dest.writeString(assetType.name)
        // The size prefix tells the reader how many parcelables follow.
        dest.writeInt(images.size)
        images.forEach { dest.writeParcelable(it, flags) }
        dest.writeString(title)
        dest.writeParcelable(content, flags)
        dest.writeString(plot)
        dest.writeInt(lastLocation)
        dest.writeInt(duration)
        dest.writeString(availability)
        dest.writeInt(availabilityColor)
        // A presence flag is written before the value so that the reader can restore null.
        if (episodeNumber == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(episodeNumber)
        }
        dest.writeString(channelLogo)
        dest.writeParcelable(playInfo, flags)
        dest.writeParcelable(ratingInfo, flags)
        // Booleans are written as 1 or 0 because the reader tests for non-zero.
        dest.writeInt(if (purchased) 1 else 0)
        dest.writeString(ageRating)
        dest.writeInt(if (pinProtected) 1 else 0)
        dest.writeString(contentGroupId)
        dest.writeString(contentGroupType.name)
        dest.writeInt(if (isOnboarding) 1 else 0)
        // Same flag-then-value layout as episodeNumber, with the Boolean as 1 or 0.
        if (pinValidated == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(if (pinValidated) 1 else 0)
        }
        if (viewingPermitted == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(if (viewingPermitted) 1 else 0)
        }
        dest.writeParcelable(contentForAutoPlayNextMovie, flags)
        // Enums travel by name, so renaming a constant makes valueOf throw on read.
        dest.writeString(previewType.name)
    }

    companion object {

        @JvmField
        val CREATOR = object : Parcelable.Creator<VodGridPreview> {
            override fun createFromParcel(parcel: Parcel): VodGridPreview {
                return VodGridPreview(parcel)
            }

            override fun newArray(size: Int): Array<VodGridPreview?> {
                return arrayOfNulls(size)
            }
        }

        /**
         * Number fields are set to -1 and strings to empty. Optional parameters keep their
         * defaults, while pinValidated and viewingPermitted are false rather than null.
         */
        fun empty(): VodGridPreview = VodGridPreview(
            id = "",
            providerName = "",
            assetType = AssetType.Unknown,
            images = listOf(),
            title = "",
            content = SpannableBuilder(),
            plot = "",
            lastLocation = -1,
            duration = -1,
            availability = "",
            availabilityColor = -1,
            playInfo = SpannableBuilder(),
            ratingInfo = SpannableBuilder(),
            ageRating = "",
            pinProtected = false,
            contentGroupId = "",
            contentGroupType = ContentGroup.Type.UNDEFINED,
            isOnboarding = false,
            pinValidated = false,
            viewingPermitted = false,
            contentForAutoPlayNextMovie = SpannableBuilder()
        )
    }
}
