/*
 * Extends AppDataStore with six Kotlin suspend functions as Java sees them: each takes a
 * Continuation and returns Object, which is either the result or a suspension marker.
 */
package com.ixdezo.tv.ui.auth.login.utils.data_store;

import kotlin.coroutines.Continuation;

import com.ixdezo.tv.base.datastore.AppDataStore;

public interface AuthDataStore extends AppDataStore {
    Object readLoginState(Continuation $completion);

    Object saveLoginState(Continuation $completion);

    Object clearLoginState(Continuation $completion);

    Object readRememberedUser(Continuation $completion);

    Object saveRememberedUser(Continuation $completion);

    Object prepareDataToClear(Continuation $completion);
}
