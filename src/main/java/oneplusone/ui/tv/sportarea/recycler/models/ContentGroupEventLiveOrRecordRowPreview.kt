/*
 * A Parcelable row model that groups a header and a list of parcelable assets under a
 * content-group id, exposed through ContentGroupContractPreview as title and items. writeToParcel
 * and ParcelCreator must keep the same field order: id, header, asset count, then each asset.
 */
package oneplusone.ui.tv.sportarea.recycler.models

import android.os.Parcel
import android.os.Parcelable
import tv.oneplusone.core.ui.tv.recycler.items.ContentGroupContractPreview

data class ContentGroupEventLiveOrRecordRowPreview(

    override val contentGroupId: String,

    val header: String,

    val listAssets: List<Parcelable>

) : ContentGroupContractPreview {

    override val title get() = header

    override val items get() = listAssets

    override fun describeContents() = 0

    /**
     * For two assets the parcel holds a string, a string, the int 2, then two parcelables, and
     * createFromParcel reads them back in that order.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(contentGroupId)
        writeString(header)

        listAssets.let { list ->
            writeInt(list.size)
            list.forEach {
                writeParcelable(it, flags)
            }
        }
    }

    companion object {

        /**
         * JvmField makes CREATOR a static field, which is where the Android Parcelable mechanism
         * looks for it.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<ContentGroupEventLiveOrRecordRowPreview> = ParcelCreator()
    }

    class ParcelCreator : Parcelable.Creator<ContentGroupEventLiveOrRecordRowPreview> {

        override fun createFromParcel(parcel: Parcel) = with(parcel) {

            ContentGroupEventLiveOrRecordRowPreview(
                contentGroupId = readString()!!,
                header = readString()!!,
                listAssets = readInt().let { size ->
                    ArrayList<Parcelable?>(size).apply {

                        repeat(size) {
                            // Asset classes are resolved with this class's class loader.
                            val parcableObj = readParcelable<Parcelable>(ContentGroupEventLiveOrRecordRowPreview::class.java.classLoader)

                            add(parcableObj)
                        }
                    }
                } as List<Parcelable>
            )
        }

        override fun newArray(size: Int): Array<ContentGroupEventLiveOrRecordRowPreview?> {
            return arrayOfNulls(size)
        }
    }
}
