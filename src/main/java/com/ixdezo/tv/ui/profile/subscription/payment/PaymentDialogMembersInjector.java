/*
 * Static setter that writes a ThankYouPageMapper straight into PaymentDialog's
 * promoThankYouPageDataManager field, with no null check.
 */
package com.ixdezo.tv.ui.profile.subscription.payment;

import billing.promo.ThankYouPageMapper;

// Sets the injected fields of PaymentDialog.
public abstract class PaymentDialogMembersInjector {

    public static void injectPaymentListener(PaymentDialog fragment, ThankYouPageMapper mapper) {
        fragment.promoThankYouPageDataManager = mapper;
    }
}
