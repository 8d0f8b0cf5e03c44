/*
 * Contract for subscription products and orders. It lists subscriptions and available products,
 * fetches tariffs for a product, orders a tariff, cancels a promo order and looks up a thank-you
 * page, all as RxJava Single or Completable results. It also inherits the in-memory subscription
 * action storage.
 */
package com.brimetec.domain.subscription;

import com.ixdezo.android.domain.model.billing.OrderStatusCode;

import com.ixdezo.android.domain.model.menu.service.AvailableOrder;
import com.ixdezo.android.domain.model.menu.service.Tariff;
import com.ixdezo.android.domain.model.menu.service.ThankYouPage;

import java.util.List;

import cache2.Optional;

import io.reactivex.Completable;
import io.reactivex.Single;

public interface ProductRepository extends SubscriptionInMemoryStorage {
    /**
     * Order status code that means success; Companion.ORDER_CODE_SUCCESS holds the same value.
     */
    int ORDER_CODE_SUCCESS = 0;
    Companion COMPANION = Companion.INSTANCE;

    Single<List<AvailableOrder>> getSubscriptions();

    Single<List<Tariff>> getTariffs(String productId);

    Single<OrderStatusCode> orderSubscription(String productId, String tariffId);

    Completable cancelPromoOrder(String orderId);

    /**
     * Wrapped in Optional, so the result may be empty instead of null.
     */
    Single<Optional<ThankYouPage>> getThankYouPage(String orderId);

    Single<List<AvailableOrder>> getAvailableProducts();

    /**
     * Holds the same success constant; the private constructor leaves INSTANCE as its only
     * instance.
     */
    final class Companion {
        public static final int ORDER_CODE_SUCCESS = 0;
        static final Companion INSTANCE = new Companion();

        private Companion() {}
    }
}
