package com.ixdezo.tv.ui.profile.subscription.purchase

/** Handles the subscriber's orders; purchases it completes invalidate cached content through the cache listener. */
interface OrderCallback
