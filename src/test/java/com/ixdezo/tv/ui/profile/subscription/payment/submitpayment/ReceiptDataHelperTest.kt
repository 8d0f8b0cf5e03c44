/*
 * Writes a ReceiptDataHelper to an Android Parcel and reads it back under Robolectric. It also
 * checks that create with every argument null gives a null card and an empty asset id.
 */
package com.ixdezo.tv.ui.profile.subscription.payment.submitpayment

import android.os.Parcel
import com.ixdezo.android.payment.domain.model.CreditCard
import com.ixdezo.tv.ui.profile.subscription.payment.AssetData
import com.ixdezo.tv.ui.voting.VoteMetaData
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** A payment receipt keeps its asset, card and vote through a parcel, and an absent card stays absent. */
@RunWith(RobolectricTestRunner::class)
class ReceiptDataHelperTest {
    @Test
    fun theReceiptSurvivesAParcel() {
        val card = CreditCard("card-1", "KS", CreditCard.CardType.VISA, "4111 **** 1111", "12/30")
        val vote = VoteMetaData("v-1", "o-1", "m-1001", "Vote", "SMS", "votes", "Pay", "Price", "UAH", mapOf(1 to 5f), 0)
        val receipt = ReceiptDataHelper.create(null, card, AssetData("m-1001", "The Long Night"), null, vote)

        val parcel = Parcel.obtain()
        receipt.writeToParcel(parcel, 0)
        // Rewinds the parcel so CREATOR reads from where writing began; without this the read
        // would start after the written data.
        parcel.setDataPosition(0)
        val read = ReceiptDataHelper.CREATOR.createFromParcel(parcel)

        // The asset id comes from the AssetData passed as create's third argument.
        assertEquals("m-1001", read.assetId)
        assertEquals("12/30", read.creditCard?.expiry)
        assertEquals(vote, read.voteMetaData)
        // With no AssetData the asset id falls back to an empty string rather than null.
        val noCard = ReceiptDataHelper.create(null, null, null, null, null)
        assertNull(noCard.creditCard)
        assertEquals("", noCard.assetId)
    }
}
