/*
 * Declares the navigation a payment flow can request: tariff selection, payment methods, card
 * submission, web and mobile-app payment, voting, several order-specific screens, and result,
 * error and message displays. Most screen-changing methods take the AvailableOrder and AssetData
 * being purchased plus a back-stack flag, while the display methods take no flag. The nested
 * PaymentNavigatorDefaults class offers static helpers that fill in omitted trailing arguments and
 * then call the matching interface method. They default the back-stack flag to true everywhere
 * except closePaymentDialog, where it defaults to false.
 */
package com.ixdezo.tv.ui.profile.subscription.payment;

import com.ixdezo.android.domain.model.billing.SubscriptionCallbackType;
import com.ixdezo.android.domain.model.menu.service.AvailableOrder;
import com.ixdezo.android.domain.model.menu.service.Tariff;
import com.ixdezo.android.domain.model.menu.service.ThankYouPage;
import com.ixdezo.android.payment.domain.model.CreditCard;
import com.ixdezo.tv.ui.profile.subscription.event.SubscriptionEvent;
import com.ixdezo.tv.ui.profile.subscription.payment.model.SuccessPaymentData;
import com.ixdezo.tv.ui.voting.VoteMetaData;

import com.ixdezo.android.payment.domain.model.PaymentMethod;

public interface PaymentNavigator {

    void toTariffSelection(AvailableOrder availableOrder, AssetData assetData, boolean addToBackStack);

    void toWebPayment(
        String externalOrderId,
        Tariff tariff,
        AssetData assetData,
        PaymentMethod callback,
        VoteMetaData voteMetaData,
        boolean addTOBackStack
    );

    /**
     * Implementations must accept a null tariff, because PaymentNavigatorDefaults.toPaymentMethods
     * passes null when bit 4 marks it as omitted.
     */
    void toPaymentMethods(AvailableOrder availableOrder, AssetData assetData, Tariff tariff, boolean addToBackStack);

    /**
     * tariff and voteMetaData may arrive as null through PaymentNavigatorDefaults.toSubmitPayment;
     * that helper passes availableOrder, creditCard and assetData on unchanged.
     */
    void toSubmitPayment(
        AvailableOrder availableOrder,
        CreditCard creditCard,
        AssetData assetData,
        Tariff tariff,
        VoteMetaData voteMetaData,
        boolean addToBackStack
    );

    /**
     * No helper in PaymentNavigatorDefaults covers this method, so callers always supply all four
     * arguments.
     */
    void showVoting(String voteId, boolean automaticPoll, boolean showPlayer, VoteMetaData voteMetaData);

    void showPaymentResult(boolean success, String message);

    void showErrorDialog(String title, String message, String btnMessage);

    void showOrderFailure(SubscriptionEvent.OrderResult.Failure order);

    void showPurchaseMessage(String message);

    void showMessage(String data);

    void handleCallback(SubscriptionCallbackType callback);

    void toNasnagaFragment(AvailableOrder order, AssetData assetData, boolean addToBackStack);

    void toMobileAppPayment(boolean addToBackStack);

    /**
     * The one flag in this interface whose helper default is false rather than true.
     */
    void closePaymentDialog(boolean addToBackStack);

    void toKinoUltraFragment(AvailableOrder order, AssetData assetData, boolean addToBackStack);

    /**
     * Keyed by an orderId string and a ThankYouPage instead of AvailableOrder and AssetData.
     */
    void toSuperPowerState2Dialog(String orderId, ThankYouPage data, boolean addToBackStack);

    void showSuccess(SuccessPaymentData data);

    void toSuperPowerFragment(AvailableOrder order, AssetData assetData, boolean addToBackStack);

    void toSuperPowerPlusFragment(AvailableOrder order, AssetData assetData, boolean addToBackStack);

    void toLightStart(AvailableOrder order, AssetData assetData, boolean addToBackStack);

    /**
     * Has neither a back-stack parameter nor a defaults helper.
     */
    void openOrder(AvailableOrder order, AssetData assetData);

    // Applies default argument values; each set bit in i marks an argument that was omitted.
    abstract class PaymentNavigatorDefaults {

        /**
         * Bit 4 stands for addToBackStack, the third argument; bits 1 and 2 are never read, so
         * availableOrder and assetData are forwarded as given.
         */
        public static void toTariffSelection(
            PaymentNavigator paymentNavigator,
            AvailableOrder availableOrder,
            AssetData assetData,
            boolean addToBackStack,
            int i,
            Object obj) {
            // obj must be null; any other value throws UnsupportedOperationException before the
            // navigator is called, and every helper below repeats this check.
            if (obj != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: toTariffSelection");
            }
            // Example: i = 4 with addToBackStack false calls toTariffSelection(order, asset,
            // true); i = 0 forwards false.
            boolean z = addToBackStack;
            if ((i & 4) != 0) {
                z = true;
            }
            paymentNavigator.toTariffSelection(availableOrder, assetData, z);
        }

        /**
         * The flag is the first argument here, so its bit is 1 and its default is false: i = 1
         * closes with false even when z was true.
         */
        public static void closePaymentDialog(
            PaymentNavigator paymentNavigator,
            boolean z,
            int i,
            Object obj) {
            if (obj != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: closePaymentDialog");
            }
            if ((i & 1) != 0) {
                z = false;
            }
            paymentNavigator.closePaymentDialog(z);
        }

        /**
         * Only bit 4 is read, and it forces z to true; toKinoUltraFragment, toSuperPowerFragment,
         * toSuperPowerPlusFragment and toLightStart below use the same mask.
         */
        public static void toNasnagaFragment(
            PaymentNavigator paymentNavigator,
            AvailableOrder availableOrder,
            AssetData assetData,
            boolean z,
            int i,
            Object obj) {
            if (obj != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: toNasnagaFragment");
            }
            if ((i & 4) != 0) {
                z = true;
            }
            paymentNavigator.toNasnagaFragment(availableOrder, assetData, z);
        }

        /**
         * The flag is the sixth argument, hence bit 32; lower bits are ignored, so the first five
         * arguments are always forwarded as passed, null or not.
         */
        public static void toWebPayment(
            PaymentNavigator paymentNavigator,
            String externalOrderId,
            Tariff tariff,
            AssetData assetData,
            PaymentMethod callback,
            VoteMetaData voteMetaData,
            boolean addToBackStack,
            int i,
            Object obj) {
            if (obj != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: toWebPayment");
            }
            boolean z = addToBackStack;
            if ((i & 32) != 0) {
                z = true;
            }
            paymentNavigator.toWebPayment(
                externalOrderId,
                tariff,
                assetData,
                callback,
                voteMetaData,
                z
            );
        }

        /**
         * Example: i = 3 marks only the order and asset bits, which are not read, so the call goes
         * through unchanged.
         */
        public static void toKinoUltraFragment(
            PaymentNavigator paymentNavigator,
            AvailableOrder availableOrder,
            AssetData assetData,
            boolean z,
            int i,
            Object obj) {
            if (obj != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: toKinoUltraFragment");
            }
            if ((i & 4) != 0) {
                z = true;
            }
            paymentNavigator.toKinoUltraFragment(availableOrder, assetData, z);
        }

        /**
         * As in closePaymentDialog the flag is the first argument (bit 1), but its default here is
         * true.
         */
        public static void toMobileAppPayment(
            PaymentNavigator paymentNavigator,
            boolean z,
            int i,
            Object obj) {
            if (obj != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: toMobileAppPayment");
            }
            if ((i & 1) != 0) {
                z = true;
            }
            paymentNavigator.toMobileAppPayment(z);
        }

        /**
         * orderId and data pass through untouched; bit 4 alone forces addTOBackStack to true.
         */
        public static void toSuperPowerState2Dialog(
            PaymentNavigator paymentNavigator,
            String orderId,
            ThankYouPage data,
            boolean addTOBackStack,
            int i,
            Object obj) {
            if (obj != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: toSuperPowerState2Dialog");
            }
            boolean z = addTOBackStack;
            if ((i & 4) != 0) {
                z = true;
            }
            paymentNavigator.toSuperPowerState2Dialog(
                orderId,
                data, z
            );
        }

        /**
         * z keeps the caller's value whenever bit 4 is clear.
         */
        public static void toSuperPowerFragment(
            PaymentNavigator paymentNavigator,
            AvailableOrder availableOrder,
            AssetData assetData,
            boolean z,
            int i,
            Object obj) {
            if (obj != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: toSuperPowerFragment");
            }
            if ((i & 4) != 0) {
                z = true;
            }
            paymentNavigator.toSuperPowerFragment(availableOrder, assetData, z);
        }

        /**
         * Same mask handling as toSuperPowerFragment; only the interface method called differs.
         */
        public static void toSuperPowerPlusFragment(
            PaymentNavigator paymentNavigator,
            AvailableOrder availableOrder,
            AssetData assetData,
            boolean z,
            int i,
            Object obj) {
            if (obj != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: toSuperPowerPlusFragment");
            }
            if ((i & 4) != 0) {
                z = true;
            }
            paymentNavigator.toSuperPowerPlusFragment(availableOrder, assetData, z);
        }

        public static void toPaymentMethods(
            PaymentNavigator paymentNavigator,
            AvailableOrder availableOrder,
            AssetData assetData,
            Tariff tariff,
            boolean addToBackStack,
            int i,
            Object obj) {
            if (obj != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: toPaymentMethods");
            }
            // An omitted tariff becomes null rather than the passed value; e.g. i = 12 (4 + 8)
            // yields toPaymentMethods(order, asset, null, true).
            Tariff tariff2 = (i & 4) != 0 ? null : tariff;
            boolean z = addToBackStack;
            if ((i & 8) != 0) {
                z = true;
            }
            paymentNavigator.toPaymentMethods(availableOrder, assetData, tariff2, z);
        }

        /**
         * With i = 4 the call uses true whatever z held.
         */
        public static void toLightStart(
            PaymentNavigator paymentNavigator,
            AvailableOrder availableOrder,
            AssetData assetData,
            boolean z,
            int i,
            Object obj) {
            if (obj != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: toLightStart");
            }
            if ((i & 4) != 0) {
                z = true;
            }
            paymentNavigator.toLightStart(availableOrder, assetData, z);
        }

        public static void toSubmitPayment(
            PaymentNavigator paymentNavigator,
            AvailableOrder availableOrder,
            CreditCard creditCard,
            AssetData assetData,
            Tariff tariff,
            VoteMetaData voteMetaData,
            boolean addTOBackStack,
            int i,
            Object obj) {
            if (obj != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: toSubmitPayment");
            }
            // Example: i = 40 (8 + 32) sends a null tariff, keeps voteMetaData and forces the flag
            // to true; i = 16 nulls only voteMetaData.
            Tariff tariff2 = (i & 8) != 0 ? null : tariff;
            VoteMetaData voteMetaData2 = (i & 16) != 0 ? null : voteMetaData;
            boolean z = addTOBackStack;
            if ((i & 32) != 0) {
                z = true;
            }
            paymentNavigator.toSubmitPayment(
                availableOrder,
                creditCard,
                assetData,
                tariff2,
                voteMetaData2,
                z
            );
        }
    }
}
