package com.ixdezo.tv.ui.main.big_screen;

/**
 * The object from the component manager's generatedComponent() is cast to this type before injection, so it must
 * implement this interface.
 */
public interface BigScreenFragmentInjector {
  void injectBigScreenFragment(BigScreenFragment bigScreenFragment);
}
