/*
 * Turns a lost-connection status into a LostConnectionReason; implementations choose the mapping.
 */
package dispatch;

import app.connection.loss.LostConnectionReason;
import app.connection.loss.LostConnectionStatus;

public interface ConnectionEventAnalyzer {

    LostConnectionReason create(LostConnectionStatus.Lost lost);
}
