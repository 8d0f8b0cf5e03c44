package dispatch;

import app.connection.loss.LostConnectionStatus;

public interface MessageListener {

    /**
     * Receives any LostConnectionStatus, not just the Lost case taken by ConnectionEventAnalyzer.
     */
    void onMessage(LostConnectionStatus status);
}
