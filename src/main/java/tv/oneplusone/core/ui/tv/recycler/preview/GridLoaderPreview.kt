/*
 * Two parcelable preview types that carry nothing but an id, each with its own default id, under a
 * sealed parent so callers can match the two kinds exhaustively. Each writes the id as its only
 * parcel field, and its CREATOR reads it back to rebuild an instance with the same id.
 */
package tv.oneplusone.core.ui.tv.recycler.preview

import android.os.Parcel
import android.os.Parcelable

sealed class GridLoaderPreview : WidgetPreviewWithId, Parcelable {
    class AssetPreviewGridLoaderPreview(
        override val id: String = "AssetGridPreviewLoader"
    ) : GridLoaderPreview() {
        override fun describeContents(): Int = 0

        override fun writeToParcel(
            parcel: Parcel,
            flags: Int
        ) {
            parcel.writeString(id)
        }

        companion object CREATOR : Parcelable.Creator<AssetPreviewGridLoaderPreview> {
            override fun createFromParcel(parcel: Parcel): AssetPreviewGridLoaderPreview {
                // Reads the single string that writeToParcel wrote.
                return AssetPreviewGridLoaderPreview(parcel.readString()!!)
            }

            /**
             * Parcel uses this when unmarshalling arrays of this type; the entries start as null.
             */
            override fun newArray(size: Int): Array<AssetPreviewGridLoaderPreview?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Same parcel layout as the asset variant; only the default id differs.
     */
    class ContentGroupGridLoaderPreview(
        override val id: String = "ContentGroupGridPreviewLoader"
    ) : GridLoaderPreview() {
        override fun describeContents(): Int = 0

        override fun writeToParcel(
            parcel: Parcel,
            flags: Int
        ) {
            parcel.writeString(id)
        }

        companion object CREATOR : Parcelable.Creator<ContentGroupGridLoaderPreview> {
            override fun createFromParcel(parcel: Parcel): ContentGroupGridLoaderPreview {
                return ContentGroupGridLoaderPreview(parcel.readString()!!)
            }

            override fun newArray(size: Int): Array<ContentGroupGridLoaderPreview?> {
                return arrayOfNulls(size)
            }
        }
    }
}
