/*
 * Cast target that VoteGridBaseFragment.injectIfNeeded uses to inject a VoteGridFragment.
 */
package com.ixdezo.tv.ui.voting;

public interface VoteGridFragmentInjector {
  void inject(VoteGridFragment fragment);
}
