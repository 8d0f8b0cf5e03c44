/*
 * Keeps subscriber actions in memory and exposes them to observers as untyped LiveData.
 */
package com.brimetec.domain.auth;

import androidx.lifecycle.LiveData;

import action.SubscriberAction;

public interface SubscriberInMemoryStorage {
    void saveSubscriberAction(SubscriberAction subscriberAction);

    LiveData getSubscriberActionLiveData();
}
