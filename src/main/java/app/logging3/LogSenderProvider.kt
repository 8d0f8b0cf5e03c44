/*
 * Maps each log sender type to the sender that delivers its lines.
 */
package app.logging3

import app.logging4.LogSender
import com.ixdezo.android.data.util.logger.LogSenderType

interface LogSenderProvider {
    fun getSender(type: LogSenderType): LogSender
}
