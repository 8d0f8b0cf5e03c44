/*
 * Stores subscription action events and exposes them through raw, untyped LiveData for observers.
 */
package com.brimetec.domain.subscription;

import androidx.lifecycle.LiveData;

import navigation.destination.ActionEvent;

public interface SubscriptionInMemoryStorage {
    void saveSubscriptionAction(ActionEvent data);

    LiveData getSubscriptionActionLiveData();
}
