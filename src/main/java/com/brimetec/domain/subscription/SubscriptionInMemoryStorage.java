package com.brimetec.domain.subscription;

import androidx.lifecycle.x_2;

import event.ActionEvent;

public interface SubscriptionInMemoryStorage {
    void saveSubscriptionAction(ActionEvent data);

    x_2 getSubscriptionActionLiveData();
}
