/*
 * An immutable pair of title and description for a preview, made Parcelable by hand. writeToParcel
 * stores the title and then the description, and the creator reads them back in that same order.
 * The order of the two writes and the two reads must match, or the fields swap.
 */
package tv.oneplusone.core.ui.tv.recycler.items.content_groups.all

import android.os.Parcel
import android.os.Parcelable

/**
 * Данные для отображения в preview
 */
class ContentGroupAllItemPreviewInfo(
    private val title: String,
    private val description: String
) : Parcelable {
    fun getDescription(): String = description
    fun getTitle(): String = title

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(title)
        dest.writeString(description)
    }

    class ContentGroupAllItemPreviewInfoCreator : Parcelable.Creator<ContentGroupAllItemPreviewInfo> {
        /**
         * The non-null assertions throw if no string sits at the read position.
         */
        override fun createFromParcel(parcel: Parcel): ContentGroupAllItemPreviewInfo =
            ContentGroupAllItemPreviewInfo(parcel.readString()!!, parcel.readString()!!)

        override fun newArray(size: Int): Array<ContentGroupAllItemPreviewInfo?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ContentGroupAllItemPreviewInfo> = ContentGroupAllItemPreviewInfoCreator()
    }
}
