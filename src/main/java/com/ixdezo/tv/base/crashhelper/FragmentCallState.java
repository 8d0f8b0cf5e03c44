package com.ixdezo.tv.base.crashhelper;

import K6.c_2;

/**
 * Only replaceChildFragmentCalled can be set through a method. The other three fields keep their
 * initial null unless they are set reflectively.
 */
final class FragmentCallState {

    @c_2(value = "onPopToRootCalled")
    private String popToRootCalled;

    @c_2(value = "onHandleBackPressInDescendantCalled")
    private String handleBackPressInDescendantCalled;

    @c_2(value = "onSetRootFragmentCalled")
    private String setRootFragmentCalled;

    @c_2(value = "onReplaceChildFragmentCalled")
    private String replaceChildFragmentCalled;

    public FragmentCallState() {
    }

    public final void setReplaceChildFragmentCalled(String string) {
        this.replaceChildFragmentCalled = string;
    }
}
