package com.ixdezo.tv.ui.search.repository;

import androidx.lifecycle.LiveData;

import com.ixdezo.tv.ui.search.model.SearchResult;

import io.reactivex.Single;

/**
 * Every method except observeResults returns a v_2. Results are read by int page number.
 */
public interface SearchRepository {
    Single saveSearchResult(SearchResult searchResult);

    Single loadResults(int page);

    Single predictiveSearch(String query, int limit, boolean force);

    Single loadHistory();

    LiveData observeResults(int page);
}
