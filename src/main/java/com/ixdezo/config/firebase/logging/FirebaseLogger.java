package com.ixdezo.config.firebase.logging;

import java.util.List;

public interface FirebaseLogger {

    void logException(Exception exceptionToLog);

    /**
     * bundleListToSend is a raw List, so element types are not checked here.
     */
    void logEvents(List bundleListToSend);
}
