/*
 * Contract for an object that supplies the AvailableOrder and AssetData being bought, a
 * SubscriptionEvent sink, error display, a purchase confirmation use case, a CompositeDisposable,
 * a MutableLiveData and a hook taking a no-argument Kotlin action.
 */
package com.ixdezo.tv.ui.profile.subscription.payment;

import io.reactivex.disposables.CompositeDisposable;
import kotlin.jvm.functions.Function0;
import androidx.lifecycle.MutableLiveData;

import com.ixdezo.android.domain.model.menu.service.AvailableOrder;
import com.ixdezo.tv.ui.profile.subscription.event.SubscriptionEvent;
import com.ixdezo.tv.usecase.PurchaseConfirmationUseCase;
import com.ixdezo.tv.util.UserTypeProvider;

public interface PaymentDialogCallbacks {
    UserTypeProvider getEventDispatcher();

    void onEvent(SubscriptionEvent event);

    AvailableOrder getAvailableOrder();

    CompositeDisposable getPaymentState();

    AssetData getAssetData();

    void showError(Throwable throwable);

    void onPaymentResult(Function0<kotlin.Unit> action);

    MutableLiveData getLifecycleOwner();

    PurchaseConfirmationUseCase getUseCase();
}
