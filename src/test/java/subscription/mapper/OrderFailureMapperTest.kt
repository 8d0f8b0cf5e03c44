/*
 * Checks how OrderFailureMapper turns an order's status code into failure dialog data: the close
 * action, the button text, the values copied from the order, and null for a code it does not know.
 * The failure helper fixes the product id, balance text and PromoOrderType.NONE, so only the code
 * and the upa flag vary.
 */
package subscription.mapper

import com.ixdezo.android.domain.model.banner.promoBanner.PromoOrderType
import com.ixdezo.android.domain.model.billing.SubscriptionCallbackType
import com.ixdezo.tv.R
import com.ixdezo.tv.ui.profile.subscription.event.SubscriptionNavigationEvent
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

class OrderFailureMapperTest {
    private val mapper = OrderFailureMapper()

    private fun failure(code: Int, upa: Boolean = false) =
        mapper.createFailure(code, "product-1", "99 UAH", PromoOrderType.NONE, upa)

    @Test
    fun lowBalanceOffersTopUpUnlessPaidByUpa() {
        val topUp = failure(112)!!
        assertEquals(SubscriptionNavigationEvent.TopUpAccount, topUp.closeButtonActionEvent)
        assertEquals(R.string.subscription_dialog_button_popup_need_to_topup_account, topUp.negativeButtonText)
        assertEquals("99 UAH", topUp.balance)
        assertEquals("product-1", topUp.productId)
        // With upa true, the same code 112 closes with NavigateBack instead of TopUpAccount.
        assertEquals(SubscriptionNavigationEvent.NavigateBack, failure(112, upa = true)!!.closeButtonActionEvent)
    }

    @Test
    fun fttbFailuresLeadToTheCallbackOrReportAnExistingService() {
        assertEquals(
            SubscriptionNavigationEvent.OpenSubscriptionCallback(SubscriptionCallbackType.SubscriptionPackageAdvice),
            failure(204)!!.closeButtonActionEvent
        )
        // The dialog's statusCode need not match the input: code 202 comes out as 111.
        assertEquals(111, failure(202)!!.statusCode)
    }

    @Test
    fun unknownCodeHasNoFailureDialog() {
        // For code 999 no dialog is built at all, so callers must handle a null result.
        assertNull(failure(999))
    }
}
