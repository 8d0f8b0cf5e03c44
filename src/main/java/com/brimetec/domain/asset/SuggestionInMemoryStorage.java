/*
 * Stores SuggestionData in memory and exposes it to observers as LiveData.
 */
package com.brimetec.domain.asset;

import androidx.lifecycle.LiveData;

import com.brimetec.domain.model.SuggestionData;

public interface SuggestionInMemoryStorage {
    void saveSuggestion(SuggestionData suggestionData);

    LiveData getSuggestionLiveData();
}
