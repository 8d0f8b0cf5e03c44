/*
 * Three states of a progress button: idle, in progress and disabled.
 */
package com.ixdezo.tv.util.live;

public enum ProgressButtonState {
    IDLE,
    IN_PROGRESS,

    DISABLED,
}
