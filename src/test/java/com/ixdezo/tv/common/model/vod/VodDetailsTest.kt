/*
 * Round-trips a populated VodDetails through an Android Parcel and checks the rules of
 * updateLastLocation. The fixture starts from VodDetails.DEFAULT and sets the nested types
 * (rating, images, crew, seasons, last viewed) so that each has to survive the parcel. Two
 * nullable fields are left null to show that nulls survive as well.
 */
package com.ixdezo.tv.common.model.vod

import android.os.Parcel
import com.commonWildfire.dto.assets.AssetType
import com.commonWildfire.dto.assets.CrewResponse
import com.commonWildfire.dto.assets.TvSeason
import com.commonWildfire.dto.assets.ParentalRating
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** A VOD's details travel through a parcel whole, and the stored position follows its update rule. */
@RunWith(RobolectricTestRunner::class)
class VodDetailsTest {
    /**
     * lastLocation 120 is the stored position both tests start from.
     */
    private val details = VodDetails.DEFAULT.copy(
        id = "m-1001", name = "The Long Night", parentalRating = ParentalRating("16"), assetType = AssetType.Movie,
        isPurchased = null, introEnd = null, lastLocation = 120, genres = listOf("Drama"),
        images = listOf(com.commonWildfire.dto.ImageEntity(url = "http://img/p.jpg", type = "POSTER")), crew = listOf(CrewResponse("crew-1", "Anna Koval", role = "DIRECTOR")),
        seasons = listOf(TvSeason(1, "Season 1")), audioLocalization = null,
        lastViewed = LastViewed("m-1001", "ext", AssetType.Movie, "The Long Night", 120, 0, 0, 6300),
    )

    @Test
    fun detailsComeBackFromAParcelEqual() {
        val parcel = Parcel.obtain()
        details.writeToParcel(parcel, 0)
        // Without rewinding to 0, reading would start at the offset where writing ended.
        parcel.setDataPosition(0)

        val read = VodDetails.CREATOR.createFromParcel(parcel)

        assertEquals(details, read)
        // Checked apart from equality, to show these fields come back as null and not as some
        // default.
        assertNull(read.isPurchased)
        assertNull(read.introEnd)
        parcel.recycle()
    }

    @Test
    fun aZeroPositionNeverReplacesAStoredOneAndNothingChangesWithoutUpdate() {
        // copy gives a separate object, so the mutating calls below leave the shared fixture as it
        // was.
        val d = details.copy()
        // A position of 0 is ignored while a position is stored, so 120 stays.
        d.updateLastLocation(0, true)
        assertEquals(120, d.lastLocation)
        // With the flag false nothing is written, even for a nonzero position.
        d.updateLastLocation(45, false)
        assertEquals(120, d.lastLocation)
        d.updateLastLocation(45, true)
        assertEquals(45, d.lastLocation)
        // Starting from -1, the same call with 0 does write 0, so the zero rule does not block it
        // here.
        val fresh = details.copy(lastLocation = -1)
        fresh.updateLastLocation(0, true)
        assertEquals(0, fresh.lastLocation)
    }
}
