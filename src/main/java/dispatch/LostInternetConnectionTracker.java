package dispatch;

import app.connection.loss.LostConnectionStatus;

public interface LostInternetConnectionTracker {

    /**
     * Receives any LostConnectionStatus, not just the Lost case taken by ConnectionEventAnalyzer.
     */
    void onMessage(LostConnectionStatus status);
}
