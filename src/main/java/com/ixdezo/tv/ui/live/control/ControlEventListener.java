package com.ixdezo.tv.ui.live.control;

public interface ControlEventListener {
    /**
     * One abstract method, so it can be implemented with a lambda.
     */
    boolean onEvent(r1.x_2 player, int index, long position);
}
