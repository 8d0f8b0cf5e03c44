/*
 * Stores RetryDialogData through writeProtoData, offers readProtoData for a one-off read and
 * dataFlow as a Flow; each call taking a Continuation is a Kotlin suspend function as Java sees
 * it.
 */
package com.ixdezo.tv.ui.auth.login.utils.data_store.proto_data_store;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

import com.ixdezo.tv.ui.auth.login.dialog.retry.RetryDialogData;

public interface ProtoAuthDataStore {
    Object readProtoData(Continuation $completion);

    Flow dataFlow();

    Object writeProtoData(RetryDialogData data, Continuation $completion);

    /** A sign-in succeeded: the retry panel's data is dropped. */
    Object setUserLoggedIn(Continuation $completion);
}
