package com.ixdezo.tv.ui.player_additional_content.vod;

/**
 * The object from generatedComponent() is cast to this type and called once per fragment instance from
 * injectIfNeeded.
 */
public interface VodPlayerContentInjector {
  void injectFragment(VodPlayerContentFragment unsafeCastFragment);
}
