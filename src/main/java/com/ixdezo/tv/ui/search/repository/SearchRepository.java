package com.ixdezo.tv.ui.search.repository;

import androidx.lifecycle.LiveData;

import com.ixdezo.tv.ui.search.model.SearchResult;

import io.reactivex.Single;
import java.util.List;

/**
 * Every method except observeSearchCount returns a Single. History pages are read by limit.
 */
public interface SearchRepository {
    Single<Boolean> getSearchResultPage(SearchResult searchResult);

    Single<List<SearchResult>> getSearchHistoryPage(int limit);

    Single<List<SearchResult>> predictiveSearch(String query, int limit, boolean force);

    Single<Integer> getSearchHistory();

    LiveData<List<SearchResult>> observeSearchCount(int limit);
}
