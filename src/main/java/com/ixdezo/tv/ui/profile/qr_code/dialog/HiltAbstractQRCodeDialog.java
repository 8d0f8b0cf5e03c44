package com.ixdezo.tv.ui.profile.qr_code.dialog;

import Of.c_2;
import Of.d_2;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import Mf.g_2;

/**
 * Unlike the fragment bases, this keeps no component manager. The component is looked up on each
 * injection.
 */
public abstract class HiltAbstractQRCodeDialog extends AbstractQRCodeDialog {
    private ContextWrapper componentContext3;
    private boolean injected3 = false;
    private boolean disableGetContextFix2;

    private void initComponentContext() {
        // Created once. Later attaches reuse this wrapper.
        if (componentContext3 == null) {
            componentContext3 = g_2.b(super.getContext(), this);
            disableGetContextFix2 = If.a_2.a(super.getContext());
        }
    }

    // Returns the component-wrapped context instead of the host's own context.
    @Override
    public Context getContext() {
        // While detached this returns null unless the flag set at first init says otherwise.
        if (super.getContext() == null && !disableGetContextFix2) {
            return null;
        }
        initComponentContext();
        return componentContext3;
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        return inflater.cloneInContext(g_2.c(inflater, this));
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper wrapper = componentContext3;
        // This passes only on the first attach or on reattach to the same activity.
        d_2.d(wrapper == null || g_2.d(wrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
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
        // This is set before injecting, so it runs once. The second cast requires the instance to
        // be an AbstractProfileQrCodeDialog, otherwise it throws ClassCastException.
        if (!injected3) {
            injected3 = true;
            ((QRCodeDialogInjector) ((c_2) Of.e_2.a(this)).u1()).injectDialog((AbstractProfileQrCodeDialog) Of.e_2.a(this));
        }
    }
}
