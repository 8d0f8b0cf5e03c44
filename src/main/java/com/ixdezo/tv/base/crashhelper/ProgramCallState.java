/*
 * Gson-serialized record of three program steps, each a string under its own on...Called key, with
 * a getter and setter per step so a reporter can update and read each step separately.
 */
package com.ixdezo.tv.base.crashhelper;

import com.google.gson.annotations.SerializedName;

final class ProgramCallState {

    /**
     * Each field starts null, and by Gson's default a null field is left out of the JSON, so only
     * the steps that were set appear.
     */
    @SerializedName(value = "onFindProgramCalled")
    private String findProgramCalled;

    @SerializedName(value = "onProceedWithProgramsCalled")
    private String proceedWithProgramsCalled;

    @SerializedName(value = "onPrepareAndSaveProgramCalled")
    private String prepareAndSaveProgramCalled;

    public ProgramCallState() {
    }

    public final String getFindProgramCalled() {
        return this.findProgramCalled;
    }

    public final void setFindProgramCalled(String string) {
        this.findProgramCalled = string;
    }

    public final String getPrepareAndSaveProgramCalled() {
        return this.prepareAndSaveProgramCalled;
    }

    public final void setPrepareAndSaveProgramCalled(String string) {
        this.prepareAndSaveProgramCalled = string;
    }

    public final String getProceedWithProgramsCalled() {
        return this.proceedWithProgramsCalled;
    }

    public final void setProceedWithProgramsCalled(String string) {
        this.proceedWithProgramsCalled = string;
    }
}
