/*
 * Single-method contract that HiltComposeFragment calls to inject a ComposeFragment.
 */
package com.ixdezo.tv.compose;

public interface ComposeFragmentComponent {
  void inject(ComposeFragment composeFragment);
}
