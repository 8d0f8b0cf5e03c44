/*
 * An activity counts as alive only when it is non-null, not finishing and not destroyed.
 */
package com.ixdezo.tv.util.extension;

import android.app.Activity;

public abstract class ActivityExtensionsKt {
    public static final boolean isActivityAlive(Activity activity) {
        return !(activity == null || activity.isFinishing() || activity.isDestroyed());
    }
}
