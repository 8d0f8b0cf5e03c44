/*
 * Injection contract for VoteFragment; the generated component is cast to this type.
 */
package com.ixdezo.tv.ui.voting;

public interface VoteFragmentInjector {
  void inject(VoteFragment fragment);
}
