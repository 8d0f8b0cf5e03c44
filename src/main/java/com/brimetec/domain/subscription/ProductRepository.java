package com.brimetec.domain.subscription;

import com.brimetec.data.subscription.OrderStatusCode;

import product.SelectedProduct;
import product.Tariff;
import product.ThankYouPage;

import java.util.List;

import kotlin.Result;

import so.a_2;
import so.v_2;

public interface ProductRepository extends SubscriptionInMemoryStorage {
    int ORDER_CODE_SUCCESS = 0;
    Companion COMPANION = Companion.INSTANCE;

    v_2<List<SelectedProduct>> getSubscriptions();

    v_2<List<Tariff>> getTariffs(String productId);

    v_2<OrderStatusCode> orderSubscription(String productId, String tariffId);

    a_2 cancelPromoOrder(String orderId);

    v_2<Result<ThankYouPage>> getThankYouPage(String orderId);

    v_2<List<SelectedProduct>> getAvailableProducts();

    final class Companion {
        public static final int ORDER_CODE_SUCCESS = 0;
        static final Companion INSTANCE = new Companion();

        private Companion() {}
    }
}
