package com.ixdezo.tv.ui.search.history;

/**
 * BaseHistoryFragment casts its u1 result to this type to inject a HistoryFragment.
 */
public interface HistoryFragmentInjector {
  void injectHistoryFragment(HistoryFragment historyFragment);
}
