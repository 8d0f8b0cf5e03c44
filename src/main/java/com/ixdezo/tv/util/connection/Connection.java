/*
 * Declares queries about network availability and transport type, plus a LiveData stream of
 * connectivity changes.
 */
package com.ixdezo.tv.util.connection;

import androidx.lifecycle.LiveData;

public interface Connection {

    boolean isAvailable();

    boolean isConnected();

    boolean isMetered();

    boolean isRoaming();

    LiveData observeConnectivity();

    boolean isWifi();

    boolean isEthernet();

    boolean isMobile();

    /**
     * Two-value state, either UNAVAILABLE or AVAILABLE.
     */
    public enum State {
        UNAVAILABLE,
        AVAILABLE;

        private static final kotlin.enums.EnumEntries<State> entries = kotlin.enums.EnumEntriesKt.enumEntries(values());
    }
}
