package com.ixdezo.tv.base.fragment.callback_fragment;

import Rg.p_2;

public final class CallbackComposables {

    public static final CallbackComposables INSTANCE = new CallbackComposables();

    /**
     * 1290742726 must equal the key passed to w_2.U in CallbackScreenContent.
     */
    private static p_2 lambda1 = L.f_2.b(1290742726, false, CallbackScreenContent.INSTANCE);

    public final p_2 getLambda1() {
        return lambda1;
    }

}
