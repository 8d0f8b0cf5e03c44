package com.ixdezo.tv.ui.search.history;

/**
 * BaseHistoryFragment casts its generatedComponent() result to this type to inject a HistoryFragment.
 */
public interface HistoryFragmentInjector {
  void injectHistoryFragment(HistoryFragment historyFragment);
}
