package com.ixdezo.tv.base.adapter.clickAction.assetDetails;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;
/**
 * Defines the possible click actions for an asset details screen.
 */
public enum AssetPlayButtonAction {

    /**
     * Action to authorize the user.
     */
    AUTH,

    /**
     * Action to start watching content.
     */
    WATCH,

    /**
     * Action to watch an event.
     */
    WATCH_EVENT,

    /**
     * Action to start content from the beginning.
     */
    START_OVER,

    /**
     * Action to resume content.
     */
    CONTINUE,

    /**
     * Action to purchase an asset.
     */
    BUY,

    /**
     * Action to apply a subscription.
     */
    SUBSCRIBE,

    /**
     * Action to rent an asset.
     */
    RENT,

    /**
     * No action.
     */
    NONE;

    /**
     * Built once from values() when the enum class loads, so adding a constant above needs no
     * change here.
     */
    private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());
}
