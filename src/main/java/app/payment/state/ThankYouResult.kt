/*
 * Result of a thank-you page load: either an error holding its throwable, or a page result
 * carrying the order id and page. The page result splits into success and failure variants that
 * share those two fields through their sealed parent.
 */
package app.payment.state

import com.ixdezo.android.domain.model.menu.service.ThankYouPage

sealed class ThankYouResult {
    class ThankYouError(
        val throwable: Throwable
    ) : ThankYouResult()

    sealed class ThankYouPageResult(
        val orderId: String,
        val thankYouPage: ThankYouPage
    ) : ThankYouResult() {
        class ThankYouSuccessPage(
            orderId: String,
            thankYouPage: ThankYouPage
        ) : ThankYouPageResult(orderId, thankYouPage)

        class ThankYouFailurePage(
            orderId: String,
            thankYouPage: ThankYouPage
        ) : ThankYouPageResult(orderId, thankYouPage)
    }
}
