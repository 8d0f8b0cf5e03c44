package com.ixdezo.tv.ui.restricted_content;

/**
 * The object returned by generatedComponent() is cast to this type before the AskPinCodeFragment is injected.
 */
public interface AskPinCodeFragmentInjector {
  void injectAskPinCodeFragment(AskPinCodeFragment askPinCodeFragment);
}
