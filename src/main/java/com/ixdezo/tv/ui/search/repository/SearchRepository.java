package com.ixdezo.tv.ui.search.repository;

import androidx.lifecycle.LiveData;

import com.ixdezo.tv.ui.search.model.SearchResult;

import qg.v_2;

/**
 * Every method except observeResults returns a v_2. Results are read by int page number.
 */
public interface SearchRepository {
    v_2 saveSearchResult(SearchResult searchResult);

    v_2 loadResults(int page);

    v_2 predictiveSearch(String query, int limit, boolean force);

    v_2 loadHistory();

    LiveData observeResults(int page);
}
