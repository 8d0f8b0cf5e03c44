/*
 * Gson-serialized record of four fragment calls, each a string under an on...Called key. Only the
 * replace-child field has a setter, so the other three stay null unless Gson fills them when
 * reading.
 */
package com.ixdezo.tv.base.crashhelper;

import com.google.gson.annotations.SerializedName;

final class FragmentCallState {

    @SerializedName(value = "onPopToRootCalled")
    private String popToRootCalled;

    @SerializedName(value = "onHandleBackPressInDescendantCalled")
    private String handleBackPressInDescendantCalled;

    @SerializedName(value = "onSetRootFragmentCalled")
    private String setRootFragmentCalled;

    @SerializedName(value = "onReplaceChildFragmentCalled")
    private String replaceChildFragmentCalled;

    public FragmentCallState() {
    }

    public final void setReplaceChildFragmentCalled(String string) {
        this.replaceChildFragmentCalled = string;
    }
}
