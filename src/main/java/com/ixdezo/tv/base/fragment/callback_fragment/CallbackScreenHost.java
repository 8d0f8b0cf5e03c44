package com.ixdezo.tv.base.fragment.callback_fragment;

import kotlinx.coroutines.flow.SharedFlow;

public interface CallbackScreenHost {

    SharedFlow getCallbackEvents();

    /**
     * A result carries the entered text, while a close carries nothing.
     */
    void onCallbackResult(String text);

    void onCallbackClosed();

}
