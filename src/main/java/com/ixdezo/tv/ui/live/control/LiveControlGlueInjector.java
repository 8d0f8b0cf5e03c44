package com.ixdezo.tv.ui.live.control;

public interface LiveControlGlueInjector {
    /**
     * Cast target for generatedComponent() in BaseLiveControlGlueFragment; another type throws ClassCastException.
     */
    void inject(LiveControlGlueFragment fragment);
}
