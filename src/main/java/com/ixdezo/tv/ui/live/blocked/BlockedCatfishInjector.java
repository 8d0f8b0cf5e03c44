package com.ixdezo.tv.ui.live.blocked;

public interface BlockedCatfishInjector {
    /**
     * Cast target for generatedComponent() in BaseBlockedFragment; another type throws ClassCastException.
     */
    void inject(BlockedCatfishFragment fragment);
}
