/*
 * Contract for reporting a caught exception and for sending a batch of config change entries as
 * events.
 */
package com.ixdezo.config.firebase.logging;

import app.firebase.FirebaseConfigChanges;

import java.util.List;

public interface FirebaseLogger {

    void logException(Exception exceptionToLog);

    void logEvents(List<FirebaseConfigChanges> bundleListToSend);
}
