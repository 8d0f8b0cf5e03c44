/*
 * Supplies a callback screen's title, whether it can be closed, and its toolbar config.
 */
package com.ixdezo.tv.base.fragment.callback_fragment;

import errors.ResError;

public interface CallbackScreenConfig {

    String getScreenTitle();

    boolean isCloseable();

    ResError getToolbarConfig();

}
