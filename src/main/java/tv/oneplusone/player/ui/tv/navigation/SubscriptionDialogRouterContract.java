package tv.oneplusone.player.ui.tv.navigation;

import com.ixdezo.android.domain.model.asset.Asset;
import com.ixdezo.android.domain.model.billing.AccountReplenishmentDialogData;
import com.ixdezo.android.domain.model.billing.SubscriptionCallbackType;

import java.io.Serializable;

import app.ui.errordialog.ErrorDialogConfig;
import com.ixdezo.tv.ui.result.ActivityResultHandler;
import com.ixdezo.tv.navigation.NavigationData;
import tv.oneplusone.qr_code.models.QRCodeScreenType;

/**
 * Router contract for subscription and purchase flows: it navigates to assets, the player, QR
 * codes, dialogs, payment and info screens, and several calls take an ActivityResultHandler for
 * the result. It extends Serializable, so implementations must be serializable. DefaultImpls holds
 * static helpers that fill in defaulted arguments and then call the matching interface method.
 */
public interface SubscriptionDialogRouterContract extends Serializable {

    void navigateToAsset(Asset.AssetType assetType);

    void navigateToPlayer(ActivityResultHandler resultHandler, ErrorDialogConfig errorDialogConfig);

    void navigateToQrCode(QRCodeScreenType qrCodeScreenType);

    void navigateToSubscriptionDialog(String source, ActivityResultHandler resultHandler);

    void navigateToPurchase(ActivityResultHandler resultHandler);

    void navigateToAccountReplenishment(AccountReplenishmentDialogData accountReplenishmentDialogData, ActivityResultHandler resultHandler);

    void navigateToSubscriptionCallback(SubscriptionCallbackType subscriptionCallbackType);

    void navigateToInfo(NavigationData navigationData);

    void navigateToPaymentDialog(String productId, ActivityResultHandler resultHandler);

    /**
     * Each helper takes a bit mask of the arguments to default and a handler that must be null.
     */
    abstract class DefaultImpls {

        public static void navigateToSubscriptionDialog$default(SubscriptionDialogRouterContract contract, String source, ActivityResultHandler resultHandler, int mask, Object handler) {
            // A non-null handler always throws UnsupportedOperationException and never reaches the
            // contract.
            if (handler != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: navigateToSubscriptionDialog");
            } else {
                // Bit 1 marks the first argument as defaulted. For example, mask 1 passes a null
                // source and keeps resultHandler as given.
                if ((mask & 1) != 0) {
                    source = null;
                }
                contract.navigateToSubscriptionDialog(source, resultHandler);
            }
        }

        public static void navigateToAccountReplenishment$default(SubscriptionDialogRouterContract contract, AccountReplenishmentDialogData data, ActivityResultHandler resultHandler, int mask, Object handler) {
            if (handler != null) {
                throw new UnsupportedOperationException(
                    "Super calls with default arguments not supported in this target, function: navigateToAccountReplenishment");
            } else {
                // Bit 2 marks the second argument, so mask 2 passes a null resultHandler and keeps
                // data as given. Mask 0 passes both unchanged.
                if ((mask & 2) != 0) {
                    resultHandler = null;
                }

                contract.navigateToAccountReplenishment(data, resultHandler);
            }
        }
    }
}
