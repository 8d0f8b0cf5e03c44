/*
 * Bundles a crew entry, its formatted short info and the current asset data into one grid preview,
 * whose id is the crew's id. writeToParcel and the creator must handle the parts in the same order
 * (crew, short info, current asset data), because a Parcel is read back strictly in sequence.
 */
package com.ixdezo.tv.ui.main.grid.adapters.preview

import android.os.Parcel
import android.os.Parcelable
import com.commonWildfire.dto.assets.CrewResponse
import com.ixdezo.android.core.objects.SpannableBuilder
import tv.oneplusone.core.ui.tv.recycler.preview.WidgetPreviewWithId

data class CastAndCrewGridPreview(
    val crew: CrewResponse,
    val shortInfo: SpannableBuilder,
    val currentAssetData: CrewCurrentPreview
) : Parcelable, WidgetPreviewWithId {

    override val id: String = crew.id

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeParcelable(crew, flags)
        dest.writeParcelable(shortInfo, flags)
        // Written inline rather than through writeParcelable, so no class name precedes these
        // fields and the creator must read them with CrewCurrentPreview.CREATOR directly.
        currentAssetData.writeToParcel(dest, flags)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CastAndCrewGridPreview> = CastAndCrewGridPreviewCreator()
    }

    class CastAndCrewGridPreviewCreator : Parcelable.Creator<CastAndCrewGridPreview> {
        override fun createFromParcel(
            source: Parcel
        ): CastAndCrewGridPreview {
            // Both readParcelable results are asserted non-null, so a parcel holding a null crew
            // or short info throws here.
            return CastAndCrewGridPreview(
                source.readParcelable<CrewResponse>(CastAndCrewGridPreview::class.java.classLoader)!!,
                source.readParcelable<SpannableBuilder>(CastAndCrewGridPreview::class.java.classLoader)!!,
                CrewCurrentPreview.CREATOR.createFromParcel(source)
            )
        }

        override fun newArray(size: Int): Array<CastAndCrewGridPreview?> = arrayOfNulls(size)
    }
}
