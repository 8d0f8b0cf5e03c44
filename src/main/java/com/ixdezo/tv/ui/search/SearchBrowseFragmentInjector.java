package com.ixdezo.tv.ui.search;

/**
 * BaseSearchBrowseFragment casts its generatedComponent() result to this type to inject a SearchBrowseFragment.
 */
public interface SearchBrowseFragmentInjector {
  void injectSearchBrowseFragment(SearchBrowseFragment searchBrowseFragment);
}
