package com.brimetec.domain.subscription;

import androidx.lifecycle.LiveData;

import event.ActionEvent;

public interface SubscriptionInMemoryStorage {
    void saveSubscriptionAction(ActionEvent data);

    LiveData getSubscriptionActionLiveData();
}
