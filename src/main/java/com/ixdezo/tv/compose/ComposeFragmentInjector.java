/*
 * Writes the home router contract into a ComposeFragment's navigator field, with no null check or
 * copy.
 */
package com.ixdezo.tv.compose;

import com.ixdezo.tv.navigation.main.home.HomeRouterContract;

public abstract class ComposeFragmentInjector {
    public static void setRouterContract(ComposeFragment composeFragment, HomeRouterContract homeRouterContract) {
        composeFragment.navigator = homeRouterContract;
    }
}
