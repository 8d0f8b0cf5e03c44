/*
 * Decides whether one deep-link action with its parameters matches; each implementation sets the
 * rule.
 */
package com.ixdezo.tv.ui.main.big_screen.deeplinks.strategy;

import deeplink.DeepLinkActionWithParams;

public interface DeepLinkMatcher {

    boolean matches(DeepLinkActionWithParams deepLinkAction);
}
