/*
 * Holds one shared Function2, built once at class load from CallbackScreenContent.INSTANCE with
 * key 1290742726, the same key that this content passes in its trace call.
 */
package com.ixdezo.tv.base.fragment.callback_fragment;

import kotlin.jvm.functions.Function2;

public final class CallbackComposables {

    public static final CallbackComposables INSTANCE = new CallbackComposables();

    private static Function2 lambda1 = L.f_2.b(1290742726, false, CallbackScreenContent.INSTANCE);

    public final Function2 getLambda1() {
        return lambda1;
    }

}
