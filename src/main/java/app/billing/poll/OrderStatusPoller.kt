/*
 * Polls a payment order's status again and again until it leaves UNKNOWN or the retry count runs
 * out. Each request is delayed after its response by an amount that grows as the count falls, and
 * each result counts it down by one.
 */
package app.billing.poll

import billing.BillingRepository
import com.ixdezo.android.domain.model.billing.OrderStatus
import com.ixdezo.android.domain.model.billing.StatusPaymentOrder
import java.util.concurrent.TimeUnit
import logging.Logger
import io.reactivex.Observable
import io.reactivex.Single

class OrderStatusPoller(private val billingRepository: BillingRepository) {

    /**
     * The count lives on the instance, so every poll on the same poller shares it. It drops once
     * per response, which allows at most 16 requests (count 15 down to 0).
     */
    private var retryCount = 15

    fun pollOrderStatus(orderId: String): Observable<StatusPaymentOrder> {
        return Single.defer {
            billingRepository.getPaymentOrderStatus(orderId)
                .delay(getRequestDelayInMs(), TimeUnit.MILLISECONDS)
        }.toObservable().repeatWhen { it } // request again after each response until checking stops
            .takeUntil { shouldStopChecking(it.status) }
    }

    // Short delays for the first checks, longer ones as the retries run out
    private fun getRequestDelayInMs(): Long {
        // The value 12 matches the first branch. From 4 down to 0, the delay grows through 20000,
        // 30000 … 60000 ms.
        val delay = when (retryCount) {
            in 12..15 -> 1500L
            in 5..12 -> 5000L
            else -> 10000L * (6 - retryCount)
        }

        Logger.d("getRequestDelayInMs: $delay")

        return delay
    }

    private fun shouldStopChecking(status: OrderStatus): Boolean {
        val shouldStopChecking = !(status == OrderStatus.UNKNOWN && retryCount > 0)

        Logger.d("shouldStopChecking: $shouldStopChecking")

        retryCount--
        return shouldStopChecking
    }
}
