/*
 * Hilt wiring for an AbstractQRCodeDialog subclass: attach builds a component-wrapped context once
 * and then injects members through QRCodeDialogInjector. It keeps no component manager of its own.
 * injectIfNeeded gets the component by casting this instance to GeneratedComponentManagerHolder,
 * so the concrete object must implement it. getContext and onGetLayoutInflater expose the wrapped
 * context.
 */
package com.ixdezo.tv.ui.profile.qr_code.dialog;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.internal.UnsafeCasts;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

public abstract class HiltAbstractQRCodeDialog extends AbstractQRCodeDialog {
    private ContextWrapper componentContext;
    private boolean injected = false;
    private boolean disableGetContextFix;

    private void initComponentContext() {
        if (componentContext == null) {
            componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    // Returns the component-wrapped context instead of the host's own context.
    @Override
    public Context getContext() {
        // Before the first attach disableGetContextFix starts false, so an unattached dialog
        // yields null here.
        if (super.getContext() == null && !disableGetContextFix) {
            return null;
        }
        initComponentContext();
        return componentContext;
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper wrapper = componentContext;
        // Passes on a first attach or on a repeat with the same activity; otherwise it fails with
        // the given message and nothing is injected.
        Preconditions.checkState(wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initComponentContext();
        injectIfNeeded();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        initComponentContext();
        injectIfNeeded();
    }

    // Injects the dialog's members only once, on the first attach.
    @Override
    protected void injectIfNeeded() {
        if (!injected) {
            // Set before the casts, so a ClassCastException or an injector failure is not retried
            // on later attaches. The object must be both a GeneratedComponentManagerHolder and an
            // AbstractProfileQrCodeDialog.
            injected = true;
            ((QRCodeDialogInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.unsafeCast(this)).generatedComponent()).injectDialog((AbstractProfileQrCodeDialog) UnsafeCasts.unsafeCast(this));
        }
    }
}
