package com.ixdezo.tv.base.fragment.callback_fragment;

import kotlinx.coroutines.flow.n_2;

public interface CallbackScreenHost {

    n_2 getCallbackEvents();

    /**
     * A result carries a step title, while a close carries nothing.
     */
    void onCallbackResult(String stepTitle);

    void onCallbackClosed();

}
