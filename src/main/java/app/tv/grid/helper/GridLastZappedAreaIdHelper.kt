package app.tv.grid.helper

import com.ixdezo.android.domain.model.content.ContentArea

/** Remembers the content area whose grid was shown last (saved on the resume of each grid that shows an area, not of Show all's), for the exit-dialog check. */
class GridLastZappedAreaIdHelper {
    @Volatile
    private var lastArea: ContentArea? = null

    fun saveLastZappedArea(area: ContentArea?) {
        lastArea = area
    }

    fun lastZappedArea(): ContentArea? = lastArea
}
