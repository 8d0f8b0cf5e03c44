/*
 * Looks up one subscription by id by loading the repository's full list and mapping the first
 * entry with a matching id; when none matches, the Single fails with NoSuchElementException.
 */
package com.ixdezo.tv.ui.profile.subscription.details.usecase

import bm.SubscriptionMapper
import com.ixdezo.tv.model.payment.Subscription
import kg.SubscriptionRepository
import io.reactivex.Single

class GetSubscriptionByIdUseCase(
    private val repository: SubscriptionRepository,
    private val mapper: SubscriptionMapper
) {
    operator fun invoke(subscriptionId: String): Single<Subscription> = repository.getSubscriptions().map { subscriptions ->
        subscriptions.find { it.id == subscriptionId } ?: throw NoSuchElementException("There is no subscription with id: $subscriptionId")
    }.map { mapper.toSubscription(it) }
}
