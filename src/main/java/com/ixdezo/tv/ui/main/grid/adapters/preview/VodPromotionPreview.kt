/*
 * Carries one VOD promotion for a preview widget and lets it cross a Parcel. writeToParcel writes
 * the id, provider name, asset type name, image count and images, title, subtitle, localized
 * elements and content group id in that order. CREATOR reads them back in the same order, so a
 * change to either side must be mirrored in the other. The type property is derived from the asset
 * type each time it is read.
 */
package com.ixdezo.tv.ui.main.grid.adapters.preview

import android.os.Parcel
import android.os.Parcelable
import com.commonWildfire.dto.assets.AssetType
import com.commonWildfire.dto.promozone.LanguageLocalizedElementsEntity
import com.ixdezo.tv.util.BaseImageUrlFormatter
import tv.oneplusone.core.ui.tv.recycler.preview.WidgetPreviewExpanded

class VodPromotionPreview(
    override val id: String,
    private val providerName: String,
    val assetType: AssetType,
    val images: List<Parcelable>,
    private val title: String,
    private val subtitle: String,
    val languageLocalizedElementsEntity: LanguageLocalizedElementsEntity,
    val contentGroupId: String,
) : BaseImageUrlFormatter(), WidgetPreviewExpanded {

    companion object {
        /** A promotion with nothing in it: what the promo zone holds before it has any. */
        fun empty() = VodPromotionPreview("", "", AssetType.Unknown, emptyList(), "", "", LanguageLocalizedElementsEntity(), "")

        @JvmField
        val CREATOR = object : Parcelable.Creator<VodPromotionPreview> {
            override fun createFromParcel(parcel: Parcel): VodPromotionPreview {
                // Every read is forced with !!, so a null string or parcelable in the stream
                // throws instead of yielding a partial preview. AssetType.valueOf also throws when
                // the written name matches no constant.
                return VodPromotionPreview(
                    parcel.readString()!!,
                    parcel.readString()!!,
                    AssetType.valueOf(parcel.readString()!!),
                    ArrayList<Parcelable>().apply {
                        // Reads the count that writeToParcel put before the images, then that many
                        // parcelables; a count of 0 gives an empty list.
                        repeat(parcel.readInt()) {
                            this.add(parcel.readParcelable<Parcelable>(VodPromotionPreview::class.java.classLoader)!!)
                        }
                    },
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readParcelable<LanguageLocalizedElementsEntity>(VodPromotionPreview::class.java.classLoader)!!,
                    parcel.readString()!!,
                )
            }

            override fun newArray(size: Int): Array<VodPromotionPreview?> {
                return arrayOfNulls(size)
            }
        }

        /**
         * Builds a new preview on every call, with blank strings, AssetType.Unknown, no images and
         * default localized elements.
         */
        fun createEmpty(): VodPromotionPreview {
            return VodPromotionPreview(
                "",
                "",
                AssetType.Unknown,
                emptyList(),
                "",
                "",
                LanguageLocalizedElementsEntity(),
                "",
            )
        }
    }

    override fun describeContents() = 0

    /**
     * The asset type is mapped through AssetType.updateTypeForTV before its jsonName is
     * lowercased, and this is recomputed on every access.
     */
    override val type: String
        get() = AssetType.updateTypeForTV(assetType).jsonName.lowercase()

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.apply {
            writeString(id)
            writeString(providerName)
            writeString(assetType.name)
            writeInt(images.size)
            images.forEach {
                writeParcelable(it, flags)
            }
            writeString(title)
            writeString(subtitle)
            writeParcelable(languageLocalizedElementsEntity, flags)
            writeString(contentGroupId)
        }
    }
}
