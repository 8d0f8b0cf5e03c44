package com.ixdezo.tv.ui.search;

/**
 * BaseSearchFragment casts its generatedComponent() result to this type to inject a SearchFragment.
 */
public interface SearchFragmentInjector {
  void injectSearchFragment(SearchFragment searchFragment);
}
