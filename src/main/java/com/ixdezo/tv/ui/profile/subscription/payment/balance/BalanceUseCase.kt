/*
 * Wraps the billing repository's balance request and offers two ways to attach an optional balance
 * to another result. The suspend variant checks the condition on the receiver value and then
 * awaits the balance. The Rx variant first waits for the main Single and checks the condition on
 * its data. In both, a failed or empty balance request gives a null second member instead of
 * failing the whole result.
 */
package com.ixdezo.tv.ui.profile.subscription.payment.balance

import billing.BillingRepository
import com.ixdezo.android.domain.model.billing.Balance
import kotlinx.coroutines.rx2.awaitSingleOrNull
import cache2.CacheTimes
import io.reactivex.Maybe
import io.reactivex.Single

class BalanceUseCase(
    private val billingRepository: BillingRepository
) {
    fun getBalance(): Maybe<Balance> {
        return billingRepository.getBalance().toMaybe()
    }

    /**
     * Ситуация когда нужно подгрузить баланс
     */
    suspend fun <T> T.addOptionalBalance(
        conditionToGetBalance: (T) -> Boolean = { _ -> true }
    ): Pair<T, Balance?> {
        return if (conditionToGetBalance(this)) {
            // A failed balance request yields no balance instead of an error
            this to runCatching { getBalance().awaitSingleOrNull() }.getOrNull()
        } else {
            this to null
        }
    }

    /**
     * Complete main request and than get balance in lazy mode, if needed
     */
    fun <T> withOptionalBalance(request: Single<T>, conditionToGetBalance: (T) -> Boolean): Single<Pair<T, Balance?>> {
        return request.flatMap { data ->
            if (conditionToGetBalance(data)) {
                getBalance()
                    .onErrorComplete()
                    .map { balance -> CacheTimes.of(balance) }
                    .toSingle(CacheTimes.of(null))
                    .map { optional -> data to optional.value }
            } else {
                Single.just(data to null)
            }
        }
    }
}
