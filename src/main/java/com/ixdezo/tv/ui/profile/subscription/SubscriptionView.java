/*
 * Contract for the subscription screen's view. On top of Router, it lets callers show dialogs,
 * confirmations, errors, plain messages and purchase results, and open subscription details, the
 * subscription list or an offer. It also lets them hide loading and react to a billing callback
 * type.
 */
package com.ixdezo.tv.ui.profile.subscription;

import com.ixdezo.tv.ui.result.ActivityResultHandler;

import com.ixdezo.android.domain.model.billing.SubscriptionCallbackType;
import com.ixdezo.tv.model.payment.SubscriptionItem;
import com.ixdezo.tv.ui.profile.subscription.payment.AssetData;

import com.ixdezo.tv.ui.profile.subscription.details.model.ContentGroupAsset;

import router.Router;

public interface SubscriptionView extends Router {
    void showDialog(String message, ActivityResultHandler result);

    void showError(String errorMessage);

    void hideLoading();

    void showPurchaseResult(String title, String description);

    void showSubscriptionDetails(SubscriptionItem subscriptionItem, AssetData subAssetData);

    void showSubscriptionList();

    void showOffer(ContentGroupAsset.ContentGroupAssetVod content);

    void handleCallback(SubscriptionCallbackType callbackType);

    void showConfirmation(String description, ActivityResultHandler function);

    void showMessage(String message);
}
