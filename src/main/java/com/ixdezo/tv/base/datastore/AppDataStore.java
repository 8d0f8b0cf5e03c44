package com.ixdezo.tv.base.datastore;

import Kg.c_2;

import androidx.datastore.core.f_2;

public interface AppDataStore {

    f_2 getDataStore();

    /**
     * Both methods take a continuation and return Object, so the result may arrive through the
     * continuation rather than the return value.
     */
    Object fetchPreferences(c_2 continuation);

    /**
     * Update a preference value
     **/
    Object updatePreference(androidx.datastore.preferences.core.c_2.a_2 preference, Object value, c_2 continuation);

}
