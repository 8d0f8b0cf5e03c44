/*
 * Static setter that stores a ToastErrorHandler in an AbstractPasswordControlFragment's
 * errorHandler field, under the method name injectFactory.
 */
package com.ixdezo.tv.ui.profile.subscription;

import app.error.ToastErrorHandler;

public abstract class SubscriptionBaseFragmentInjector {
    public static void injectFactory(AbstractPasswordControlFragment fragment, ToastErrorHandler errorHandler) {
        fragment.errorHandler = errorHandler;
    }
}
