/*
 * Declares five display callbacks: success, a titled message, a payment error, hiding progress and
 * clearing input.
 */
package com.ixdezo.tv.ui.profile.subscription.promo;

public interface PromoView {
    void showSuccess();

    void showMessage(String title, String message);

    void showPaymentError();

    void hideProgress();

    void clearInput();
}
