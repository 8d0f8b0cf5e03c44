package com.ixdezo.tv.ui.search;

/**
 * BaseSearchBrowseFragment casts its u1 result to this type to inject a SearchFragment2.
 */
public interface SearchBrowseFragmentInjector {
  void injectSearchBrowseFragment(SearchFragment2 searchFragment2);
}
