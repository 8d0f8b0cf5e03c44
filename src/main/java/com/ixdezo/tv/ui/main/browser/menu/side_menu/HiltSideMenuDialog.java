/*
 * Adds Dagger Hilt wiring to a BaseDialog. Each onAttach overload builds a context wrapper through
 * FragmentComponentManager, then calls injectIfNeeded, which injects SideMenuDialog members once.
 * getContext and onGetLayoutInflater expose wrapped contexts, and
 * getDefaultViewModelProviderFactory routes view model creation through Hilt's factory. The
 * component manager is created along with the instance, so unlike the fragment holders there is no
 * lock and no overridable creation method.
 */
package com.ixdezo.tv.ui.main.browser.menu.side_menu;

import dagger.hilt.android.flags.FragmentGetContextFix;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

import com.ixdezo.tv.base.dialog.BaseDialog;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

/**
 * Like the fragment variants, this class keeps a single component manager. It takes generatedComponent() from
 * UnsafeCasts.unsafeCast(this) cast to GeneratedComponentManagerHolder.
 */
public abstract class HiltSideMenuDialog extends BaseDialog implements GeneratedComponentManagerHolder {
    /**
     * Built on the first attach-time call and kept; nothing in this class clears it.
     */
    private ContextWrapper contextWrapper;
    /**
     * Captured together with contextWrapper. When true, getContext keeps returning the wrapper
     * after the base context is gone.
     */
    private boolean disableGetContext;
    /**
     * Read and set only in injectIfNeeded, so both attach paths share one injection.
     */
    private boolean injected = false;
    /**
     * Final and assigned at construction, so generatedComponent reads it without locking.
     */
    private final FragmentComponentManager componentManager = new FragmentComponentManager(this);

    private void ensureContextWrapper() {
        // Example: the first attach wraps the host context. A later attach finds contextWrapper
        // set and leaves it unchanged.
        if (contextWrapper == null) {
            contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            disableGetContext = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public Context getContext() {
        // Before attach this returns null, unless the flag was captured as true; in that case the
        // cached wrapper outlives the base context.
        if (super.getContext() == null && !disableGetContext) {
            return null;
        }
        ensureContextWrapper();
        return contextWrapper;
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // The clone's context wraps the inflater's own context, made fresh on each call rather
        // than taken from contextWrapper.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Once a wrapper exists, the activity it resolves to must equal the one passed now, or the
        // check fails.
        Preconditions.checkState(contextWrapper == null
                        || FragmentComponentManager.findActivity(contextWrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        // Wrapper first, then injection, so the wrapper exists before members are set.
        ensureContextWrapper();
        injectIfNeeded();
    }

    @Override
    public void onAttach(Context context) {
        // Same steps without the activity check. The idempotent helpers make a second pass through
        // either overload harmless.
        super.onAttach(context);
        ensureContextWrapper();
        injectIfNeeded();
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Hilt view models are built through the wrapped factory, and other view models fall back
        // to the default passed in.
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    /** The component, found through the activity the dialog is attached to. */
    @Override
    public final Object generatedComponent() {
        return componentManager.generatedComponent();
    }

    /**
     * Overrides BaseDialog's hook. UnsafeCasts.unsafeCast(this) must implement GeneratedComponentManagerHolder, and the result of its generatedComponent() must
     * implement SideMenuDialogInjector. A failed injection is not retried, because the flag is
     * already set.
     */
    @Override
    protected void injectIfNeeded() {
        if (!injected) {
            injected = true;
            ((SideMenuDialogInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.unsafeCast(this)).generatedComponent())
                    .injectSideMenuDialog((SideMenuDialog) UnsafeCasts.unsafeCast(this));
        }
    }

}
