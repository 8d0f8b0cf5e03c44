package com.brimetec.domain.auth;

import androidx.lifecycle.LiveData;

import action.ActionEvent;

/**
 * Saved ActionEvent values are exposed through a raw, untyped LiveData.
 */
public interface SubscriberInMemoryStorage {
    void saveSubscriberAction(ActionEvent subscriberAction);

    LiveData getSubscriberActionLiveData();
}
