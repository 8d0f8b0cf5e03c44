package com.ixdezo.tv.ui.profile.subscription.noavailable;

import app.error.ToastErrorHandler;
import resources.ResourceProvider;

/**
 * Static setters let a component write the fragment's errorHandler and resourcesProvider fields
 * directly; each call replaces the current value without any check.
 */
public abstract class NoAvailableContentFragmentBinder {
    // Assign the injected dependencies directly to the fragment's fields.
    public static void setPrimaryHelper(NoAvailableContentFragment injectedFragment, ToastErrorHandler toastErrorHandler) {
        injectedFragment.errorHandler = toastErrorHandler;
    }

    public static void setSecondaryHelper(NoAvailableContentFragment injectedFragment, ResourceProvider resourceProvider) {
        injectedFragment.resourcesProvider = resourceProvider;
    }
}
