/*
 * Gives access to an AndroidX DataStore. The other two methods have the Java form of Kotlin
 * suspend functions, taking a Continuation as their last argument.
 */
package com.ixdezo.tv.base.datastore;

import kotlin.coroutines.Continuation;

import androidx.datastore.core.DataStore;

public interface AppDataStore {

    DataStore getDataStore();

    Object fetchPreferences(Continuation continuation);

    /**
     * Update a preference value
     **/
    Object updatePreference(androidx.datastore.preferences.core.Preferences.Key preference, Object value, Continuation continuation);

}
