/*
 * Four log sender kinds as plain enum constants with no fields or behaviour.
 */
package com.ixdezo.android.data.util.logger

enum class LogSenderType {
    KIBANA,
    FIREBASE,
    CONSOLE,
    DEFAULT,
}
