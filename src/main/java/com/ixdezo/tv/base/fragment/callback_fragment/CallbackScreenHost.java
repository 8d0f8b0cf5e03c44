package com.ixdezo.tv.base.fragment.callback_fragment;

import kotlinx.coroutines.flow.SharedFlow;

public interface CallbackScreenHost {

    SharedFlow getCallbackEvents();

    /**
     * A result carries a step title, while a close carries nothing.
     */
    void onCallbackResult(String stepTitle);

    void onCallbackClosed();

}
