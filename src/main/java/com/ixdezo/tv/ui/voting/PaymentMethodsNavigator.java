/*
 * Navigator contract that adds dismiss and a payment-methods route; DefaultImpls fills in
 * closeOtherDialogs when a caller omits it.
 */
package com.ixdezo.tv.ui.voting;

public interface PaymentMethodsNavigator extends VoteNavigator {
	void dismiss();

	void toPaymentMethods(VoteMetaData voteMetaData, boolean closeOtherDialogs);

	abstract class DefaultImpls {
		// Applies the default for closeOtherDialogs when bit 2 of the mask is set.
		public static void toPaymentMethods(PaymentMethodsNavigator navigator, VoteMetaData voteMetaData, boolean closeOtherDialogs, int i, Object o) {
			if (o != null) {
				throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: toPaymentMethods");
			}
			// With mask 2 the passed flag is replaced by true; with mask 0 the caller's value is
			// kept.
			if ((i & 2) != 0) {
				closeOtherDialogs = true;
			}
			navigator.toPaymentMethods(voteMetaData, closeOtherDialogs);
		}
	}
}
