package com.ixdezo.config.firebase.logging;

import app.firebase.FirebaseConfigChanges;

import java.util.List;

public interface FirebaseLogger {

    void logException(Exception exceptionToLog);

    /**
     * bundleListToSend holds the changed config keys with their new values.
     */
    void logEvents(List<FirebaseConfigChanges> bundleListToSend);
}
