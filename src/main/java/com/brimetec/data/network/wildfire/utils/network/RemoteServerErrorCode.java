/*
 * Holds the integer error codes that the remote server returns, as compile-time constants on a
 * singleton that no other class can construct.
 */
package com.brimetec.data.network.wildfire.utils.network;

public final class RemoteServerErrorCode {
    public static final int AccountHasMultiAccount = 381;
    public static final int AccountHasNotTvPackage = 371;
    public static final int AccountInactive = 366;
    public static final int AccountSubscriberDataTimeout = 197;
    public static final int AuthPasswordBadCredentials = 111;
    public static final int AuthPasswordIsSame = 138;
    public static final int AuthPasswordWrongSize = 134;
    /**
     * Has the same value as AuthPasswordBadCredentials, so the two cannot both appear as case
     * labels in one switch.
     */
    public static final int BadCredentials = 111;
    public static final RemoteServerErrorCode INSTANCE;
    public static final int Unknown = 498;

    static {
        INSTANCE = new RemoteServerErrorCode();
    }

    private RemoteServerErrorCode() {}
}
