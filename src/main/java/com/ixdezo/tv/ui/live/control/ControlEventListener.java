/*
 * Single-method callback given a media3 Player, an int index and a long position, and returning a
 * boolean.
 */
package com.ixdezo.tv.ui.live.control;

public interface ControlEventListener {
    boolean onEvent(androidx.media3.common.Player player, int index, long position);
}
