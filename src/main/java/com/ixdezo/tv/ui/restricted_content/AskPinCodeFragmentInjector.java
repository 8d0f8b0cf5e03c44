package com.ixdezo.tv.ui.restricted_content;

/**
 * The object returned by u1 is cast to this type before the AskPinCodeFragment is injected.
 */
public interface AskPinCodeFragmentInjector {
  void injectAskPinCodeFragment(AskPinCodeFragment askPinCodeFragment);
}
