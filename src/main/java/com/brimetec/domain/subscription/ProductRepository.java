package com.brimetec.domain.subscription;

import com.brimetec.data.subscription.OrderStatusCode;

import product.SelectedProduct;
import product.Tariff;
import product.ThankYouPage;

import java.util.List;

import kotlin.Result;

import io.reactivex.Completable;
import io.reactivex.Single;

public interface ProductRepository extends SubscriptionInMemoryStorage {
    int ORDER_CODE_SUCCESS = 0;
    Companion COMPANION = Companion.INSTANCE;

    Single<List<SelectedProduct>> getSubscriptions();

    Single<List<Tariff>> getTariffs(String productId);

    Single<OrderStatusCode> orderSubscription(String productId, String tariffId);

    Completable cancelPromoOrder(String orderId);

    Single<Result<ThankYouPage>> getThankYouPage(String orderId);

    Single<List<SelectedProduct>> getAvailableProducts();

    final class Companion {
        public static final int ORDER_CODE_SUCCESS = 0;
        static final Companion INSTANCE = new Companion();

        private Companion() {}
    }
}
