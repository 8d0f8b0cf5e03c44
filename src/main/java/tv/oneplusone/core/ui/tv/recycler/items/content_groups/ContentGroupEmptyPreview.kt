/*
 * A single shared preview marker for an empty content group, with a fixed string id, that can be
 * passed through a Parcel. Writing stores one int and reading consumes it and returns the same
 * object, so no state travels.
 */
package tv.oneplusone.core.ui.tv.recycler.items.content_groups

import android.os.Parcel
import android.os.Parcelable
import tv.oneplusone.core.ui.tv.recycler.preview.WidgetPreviewWithId

/**
 * Пустая группа контента для preview
 */
object ContentGroupEmptyPreview : WidgetPreviewWithId, Parcelable {
    override val id: String = NAME

    private const val NAME = "ContentGroupEmptyPreview"

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The value carries no data, but it must stay in step with the readInt in
        // createFromParcel.
        dest.writeInt(1)
    }

    override fun describeContents(): Int = 0

    @JvmField
    val CREATOR: Parcelable.Creator<ContentGroupEmptyPreview> = ContentGroupEmptyPreviewCreator()

    class ContentGroupEmptyPreviewCreator : Parcelable.Creator<ContentGroupEmptyPreview> {
        override fun createFromParcel(parcel: Parcel): ContentGroupEmptyPreview {
            // Читаем значение, записанное в writeToParcel
            parcel.readInt()
            // Returning the object keeps one identity after unparcelling.
            return ContentGroupEmptyPreview
        }

        override fun newArray(size: Int): Array<ContentGroupEmptyPreview?> = arrayOfNulls(size)
    }
}
