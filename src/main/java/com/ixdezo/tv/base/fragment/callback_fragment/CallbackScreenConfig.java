package com.ixdezo.tv.base.fragment.callback_fragment;

import c8.ResError;

/**
 * Supplies the title, closeability and toolbar settings for a callback screen.
 */
public interface CallbackScreenConfig {

    String getScreenTitle();

    boolean isCloseable();

    ResError getToolbarConfig();

}
