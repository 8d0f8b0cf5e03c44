/*
 * Hilt wiring for a BaseDialog: it owns a FragmentComponentManager, exposes its component through
 * generatedComponent, and injects members through AbstractQRCodeDialogInjector. On attach it
 * builds a component-wrapped context once and then injects. Both onAttach overloads call super
 * before initComponentContext, so the wrapper comes from the new host context. getContext,
 * onGetLayoutInflater and getDefaultViewModelProviderFactory route context, inflation and default
 * view models through Hilt.
 */
package com.ixdezo.tv.ui.profile.qr_code.dialog;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import androidx.lifecycle.ViewModelProvider;
import dagger.hilt.internal.UnsafeCasts;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

import com.ixdezo.tv.base.dialog.BaseDialog;

public abstract class HiltQRCodeDialogBase extends BaseDialog implements GeneratedComponentManagerHolder {
    private FragmentComponentManager componentManager;

    @Override
    public final Object generatedComponent() {
        // Created on the first call and reused for every later call.
        if (componentManager == null) componentManager = new FragmentComponentManager(this);
        return componentManager.generatedComponent();
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Wraps the default factory so that view models requested without an explicit factory go
        // through Hilt's fragment factory.
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    private ContextWrapper componentContext;
    private boolean injected = false;
    private boolean disableGetContextFix;

    private void initComponentContext() {
        if (componentContext == null) {
            // This is built once, from super.getContext() at first call.
            componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    // Returns the component-wrapped context instead of the host's own context.
    @Override
    public Context getContext() {
        // Before the first attach disableGetContextFix is false, so a detached dialog yields null.
        // If the first context disabled the fix, the cached wrapper is returned even after the
        // host context is gone.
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
        // Allows a repeat attach only to the activity that the existing wrapper resolves to; any
        // other activity fails here, before injection.
        Preconditions.checkState(wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initComponentContext();
        injectIfNeeded();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // This overload has no activity check; building the wrapper and injecting each happen only
        // if they were not done before.
        initComponentContext();
        injectIfNeeded();
    }

    // Injects the dialog's members only once, on the first attach.
    @Override
    protected void injectIfNeeded() {
        // This runs once per instance. The result of UnsafeCasts.unsafeCast(this) must be a GeneratedComponentManagerHolder and an
        // AbstractQRCodeDialog, otherwise a cast throws ClassCastException.
        if (!injected) {
            injected = true;
            ((AbstractQRCodeDialogInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.unsafeCast(this)).generatedComponent()).injectAbstractDialog((AbstractQRCodeDialog) UnsafeCasts.unsafeCast(this));
        }
    }
}
