/*
 * Adds Hilt field injection to the payment dialog on top of BaseRightMeltaDex. Each onAttach
 * overload first builds a context wrapper around the host context and then calls injectIfNeeded.
 * That method casts this object to a component manager and asks its component, as a
 * PaymentDialogInjector, to inject the dialog once. getContext, the layout inflater and the
 * default view-model factory are routed through Hilt, so the dialog and its views see the wrapped
 * context.
 */
package com.ixdezo.tv.ui.profile.subscription.payment;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

import meltadex.BaseRightMeltaDex;

public abstract class PaymentDialogBase extends BaseRightMeltaDex {

    private ContextWrapper contextWrapper;
    private boolean hiltContextUsed;
    private boolean injected = false;

    private void initContextWrapper() {
        if (contextWrapper == null) {
            // Built only when the wrapper is still null and kept afterwards; onAttach(Activity)
            // later checks which activity it wraps.
            contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            hiltContextUsed = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public Context getContext() {
        // With the flag false, this returns null whenever the base context is null, such as before
        // attach; with it true, the wrapper already built is returned instead.
        if (super.getContext() == null && !hiltContextUsed) {
            return null;
        }
        initContextWrapper();
        return contextWrapper;
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater layoutInflater = super.onGetLayoutInflater(savedInstanceState);
        return layoutInflater.cloneInContext(
                FragmentComponentManager.createContextWrapper(layoutInflater, this)
        );
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        Preconditions.checkState(
                contextWrapper == null
                        || FragmentComponentManager.findActivity(contextWrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained."
        );
        initContextWrapper();
        injectIfNeeded();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        initContextWrapper();
        injectIfNeeded();
    }

    @Override
    protected void injectIfNeeded() {
        if (!injected) {
            // Set before the injector runs, so later onAttach calls skip injection.
            injected = true;
            ((PaymentDialogInjector) ((GeneratedComponentManager) UnsafeCasts.unsafeCast(this)).generatedComponent())
                    .injectPaymentDialog(UnsafeCasts.unsafeCast(this));
        }

    }
}
